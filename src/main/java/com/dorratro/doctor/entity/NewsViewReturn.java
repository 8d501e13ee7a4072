/*
 * Model extending BaseModel whose data is a single item with the same fields as the list entries
 * in NewsReturn.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class NewsViewReturn extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public String id;
        public String create_at;
        public String update_at;
        public String title;
        public String picture;
        public String description;
        public String url;
        /**
         * hot, click and status are ints and read 0 when not set.
         */
        public int hot;
        public int click;
        public int status;
        public String start_at;
        public String end_at;
        public String type;
        public String banner_pic;
    }
}
