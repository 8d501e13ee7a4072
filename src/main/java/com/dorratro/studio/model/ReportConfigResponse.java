/*
 * Report settings: a pending-review count plus a list of configurations. Each configuration holds
 * ids, a report type, switch, cycle and review setting as ints, and a pushTime as text.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ReportConfigResponse extends BaseModel
{
    public DataBean data;

    public static class DataBean
    {
        public int pendingReviewCount;
        public List<ConfigListBean> configList;

        public static class ConfigListBean
        {
            public int id;
            public int docId;
            public int reportType;
            public int reportSwitch;
            public int reportCycle;
            public String pushTime;
            public int needReview;
        }
    }
}
