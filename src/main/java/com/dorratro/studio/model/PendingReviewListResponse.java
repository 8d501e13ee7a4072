/*
 * Paged list of review items. data holds page counters and an inner data list, and each item has a
 * userName, cell, reportTitle, createdAt time, reportUrl and an int reportType. Reaching the items
 * takes two hops: data.data.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class PendingReviewListResponse extends CommonReturn {
    public DataBean data;

    public static class DataBean {
        public int pageCount;
        public int total;
        public int page;
        public int pageSize;
        public List<ItemBean> data;

        public static class ItemBean {
            public int id;
            public String userName;
            public String cell;
            public String reportTitle;
            public String createdAt;
            public String reportUrl;
            public int reportType;
        }
    }
}
