/*
 * Models career type info: data has a title, key and required flag, plus a list of License items
 * with the same three fields.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class CareerTypeInfoResponse extends BaseModel {

    public Data data;

    public static class Data {
        public String title;
        public String key;
        public boolean required;
        /**
         * The name new_lincense is kept exactly as spelled.
         */
        public List<License> new_lincense;
    }
    public static class License{
        public String key;
        public String title;
        public boolean required;
    }
}
