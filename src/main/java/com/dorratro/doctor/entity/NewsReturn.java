/*
 * Model extending BaseModel whose data is one page of items together with its paging fields: page
 * numbers, per_page, from, to, total and the page URLs.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class NewsReturn extends BaseModel {

    public DataBeanX data;

    public static class DataBeanX {
        public int current_page;
        public int from;
        public int last_page;
        public String last_page_url;
        public int per_page;
        /**
         * prev_page_url and next_page_url are typed Object, so they accept any value, null
         * included.
         */
        public Object prev_page_url;
        public int to;
        /**
         * total is a String, while the other counts are ints.
         */
        public String total;
        public String first_page_url;
        public String path;
        public Object next_page_url;
        public List<DataBean> data;

        /**
         * Each item has the same fields as NewsViewReturn.DataBean.
         */
        public static class DataBean {
            public String id;
            public String create_at;
            public String update_at;
            public String title;
            public String picture;
            public String description;
            public String url;
            public int hot;
            public int click;
            public int status;
            public String start_at;
            public String end_at;
            public String type;
            public String banner_pic;
        }
    }
}
