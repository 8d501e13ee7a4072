/*
 * Holds a list of note entries, Serializable together with those entries; times such as created_at
 * are strings, while active_time is a long.
 */
package com.dorratro.doctor.entity.memo;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class MemoReturn extends BaseModel implements java.io.Serializable {

    public List<DataBean> data;

    public static class DataBean implements java.io.Serializable {

        public String updated_at;
        public String created_at;
        public String content;
        public String status;
        public String user_id;
        public String id;
        public String ord;
        /**
         * Tags are an array and may be null when absent.
         */
        public String[] tags;
        public long active_time;

    }
}
