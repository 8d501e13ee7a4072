/*
 * Response model whose data holds six integer counters for a doctor: likes, followers, two
 * consultation volumes, shares and successful live broadcasts.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;

public class DoctorStatistics extends BaseModel {
    public DataBean data;
    public static class DataBean {
        public int likes; //给医生点赞数
        public int followers; //关注数
        public int views; //上线咨询量
        public int comment; //健康咨询量
        public int share; //分享例
        public int play; //直播成功数
    }
}
