/*
 * Models a list of sections, each with a key, name and icon plus its own list of counted entries.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class DataCenterResponse extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public String key;
        public String name;
        public String icon;
        public List<DataBeanX> data;

        /**
         * Each entry has an id, title, name, icon and an integer count.
         */
        public static class DataBeanX {
            public int id;
            public String title;
            public String name;
            public String icon;
            public int count;
        }
    }
}
