/*
 * Holds a paged message list: data holds the paging fields and the page's entries sit in
 * data.data, so the list is reached through two data levels.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class MessageReturn extends BaseModel {

    public DataBeanX data;

    public static class DataBeanX {
        /**
         * Page numbers and links are strings while total is an int, so only total can be used
         * numerically without parsing.
         */
        public String current_page;
        public String first_page_url;
        public String from;
        public String last_page;
        public String last_page_url;
        public String next_page_url;
        public String path;
        public String per_page;
        public String prev_page_url;
        public String to;
        public int total;

        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String title;
            public String content;
            public String create_userid;
            public String create_username;
            public String create_time;
            /**
             * A string, not a boolean.
             */
            public String read;
        }
    }
}
