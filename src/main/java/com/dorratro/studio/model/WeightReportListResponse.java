/*
 * Paged report list with the same page counters and nested data list as PendingReviewListResponse.
 * Each item carries hospitalName and deptName in place of userName and cell.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class WeightReportListResponse extends CommonReturn {
    public DataBean data;

    public static class DataBean {
        public int pageCount;
        public int total;
        public int page;
        public int pageSize;
        public List<ItemBean> data;

        public static class ItemBean {
            public int id;
            public String reportTitle;
            public String hospitalName;
            public String deptName;
            public String createdAt;
            public String reportUrl;
            public int reportType;
        }
    }
}
