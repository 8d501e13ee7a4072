/*
 * Wraps a DataBean holding one TagBean, which has a user_id string and an external map from string
 * keys to string values; each stays null until assigned.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.Map;

public class GioTagBean extends BaseModel {

    public DataBean data;


    public static class DataBean {
        public TagBean tag;

        public static class TagBean {
            public String user_id;
            public Map<String, String> external;

        }
    }
}
