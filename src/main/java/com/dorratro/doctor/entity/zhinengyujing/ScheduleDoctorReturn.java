/*
 * Wraps a paged reply where data holds the page number, page size, total count and the current
 * page's entries.
 */
package com.dorratro.doctor.entity.zhinengyujing;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ScheduleDoctorReturn extends BaseModel {
    public DataBeanX data;

    public static class DataBeanX {
        public String current_page;
        public List<DataBean> data;
        public String per_page;
        /**
         * total is an int while current_page and per_page are strings, so computing a page count
         * such as 45 total over 20 per page, giving 3 pages, needs per_page parsed first.
         */
        public int total;

        public static class DataBean {
            public String doc_id;
            public String id;
            public String doc_name;
            public String reservation_count;

        }
    }
}
