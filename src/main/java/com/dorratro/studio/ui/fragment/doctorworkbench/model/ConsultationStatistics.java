/*
 * Response model whose data holds appointment counters: a total plus not-started, ongoing and
 * finished counts.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;

public class ConsultationStatistics extends BaseModel {
    public DataBean data;
    public static class DataBean {
        public int total; //总预约次数
        public int notStart; //未开始
        public int ongoing; //未结束
        public int finish; //已完成
    }
}
