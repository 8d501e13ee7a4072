/*
 * Reads the reminder log as a flat list of DataBean entries under data. Each entry pairs a kind id
 * with its display text and a result id with its text.
 */
package com.dorratro.doctor.entity.remind;

import com.dorratro.doctor.entity.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's reminder log: each entry's kind, who made it, when, and its result tag.
 */
public class RemindInfoReturn extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The kind as an id; type_str is its display text.
         */
        private int type_id;
        private String type_str;
        private String operator_name;
        /**
         * Read from the JSON key time.
         */
        @SerializedName("time")
        private String timeX;
        private String content;
        /** 9: highlighted result; 0: no result tag. */
        private int type_res_id;
        /**
         * Display text of the result, paired with type_res_id and not meant to show when that id
         * is 0.
         */
        private String type_res_str;

        public int getType_id() {
            return type_id;
        }

        public String getType_str() {
            return type_str;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getTimeX() {
            return timeX;
        }

        public String getContent() {
            return content;
        }

        /**
         * A missing key reads 0, the same as no result tag.
         */
        public int getType_res_id() {
            return type_res_id;
        }

        public String getType_res_str() {
            return type_res_str;
        }
    }
}
