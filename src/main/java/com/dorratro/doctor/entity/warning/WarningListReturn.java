/*
 * Models a list reply that Gson fills from JSON: the outer object adds a data object to the fields
 * of CommonReturn, and that object holds a list of records plus one template of numeric ranges.
 * Each record keeps int ids and flags, text fields and two string lists, and two fields are
 * renamed through SerializedName because their JSON keys are "class" and "time". The template
 * stores five pairs of float bounds with bg_ prefixes and two pairs of integer bounds for dbp and
 * sbp, next to id, doc_id and timestamp strings. Nothing here validates or converts values; each
 * accessor reads or writes one field directly.
 */
package com.dorratro.doctor.entity.warning;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

/**
 * Inherits the shared reply fields from CommonReturn and adds only the data payload, which stays
 * null when the JSON has no data key.
 */
public class WarningListReturn extends CommonReturn {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload with two independent parts, the record list and a single template; either may be
     * null when its key is missing.
     */
    public static class DataBean {

        /**
         * An empty JSON array gives an empty list but a missing key leaves null, so callers must
         * check for both before iterating.
         */
        private List<ListBean> list;
        /**
         * Only one template comes with each reply, unlike the list of records.
         */
        private TemplateBean template;

        public TemplateBean getTemplate() {
            return template;
        }

        public void setTemplate(TemplateBean template) {
            this.template = template;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record; int fields missing from the JSON stay 0, so a real 0 cannot be told apart
         * from an absent value.
         */
        public static class ListBean {
            private int l_id;
            private int user_id;
            private int type;
            private int t_id;
            /**
             * Held as a plain string; nothing in this class parses its contents.
             */
            private String data;
            private String reason;
            private int is_read;
            /**
             * class is a reserved word in Java, so the field is named classX and this annotation
             * makes Gson read and write it under the JSON key "class"; changing the annotation
             * value would leave the field unfilled.
             */
            @SerializedName("class")
            private int classX;

            public int getL_id() {
                return l_id;
            }

            public void setL_id(int l_id) {
                this.l_id = l_id;
            }

            /**
             * typeStr has no annotation, so Gson matches it only to a JSON key spelled exactly
             * typeStr; otherwise it stays null until set here.
             */
            public String getTypeStr() {
                return typeStr;
            }

            public void setTypeStr(String typeStr) {
                this.typeStr = typeStr;
            }

            /**
             * Declared after its accessors; source order has no effect on how Gson maps fields by
             * name.
             */
            private String typeStr;
            private int is_flag;
            /**
             * The annotation ties this field to the JSON key "time", so the field itself can be
             * renamed without changing the mapping, while editing the annotation value changes
             * which key is read.
             */
            @SerializedName("time")
            private String timeX;

            public int getIs_flag() {
                return is_flag;
            }

            public void setIs_flag(int is_flag) {
                this.is_flag = is_flag;
            }

            public String getTimeX() {
                return timeX;
            }

            public void setTimeX(String timeX) {
                this.timeX = timeX;
            }

            private int doc_id;
            /**
             * Strings from the img_url array in array order; null when the key is missing.
             */
            private List<String> img_url;
            /**
             * Strings from the reason_type array, kept separate from the single reason string
             * above.
             */
            private List<String> reason_type;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getT_id() {
                return t_id;
            }

            public void setT_id(int t_id) {
                this.t_id = t_id;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public int getClassX() {
                return classX;
            }

            public void setClassX(int classX) {
                this.classX = classX;
            }

            public int getDoc_id() {
                return doc_id;
            }

            public void setDoc_id(int doc_id) {
                this.doc_id = doc_id;
            }

            public List<String> getImg_url() {
                return img_url;
            }

            public void setImg_url(List<String> img_url) {
                this.img_url = img_url;
            }

            public List<String> getReason_type() {
                return reason_type;
            }

            public void setReason_type(List<String> reason_type) {
                this.reason_type = reason_type;
            }
        }

        /**
         * Template of bounds where each _start field pairs with the _end field of the same prefix;
         * nothing here checks that a start is at most its end.
         */
        public static class TemplateBean {


            private int id;
            private String name;
            private int doc_id;
            private int type;

            /**
             * Float bounds accept decimal JSON values such as 4.4; a missing key leaves 0.0.
             */
            private float bg_empty_start;
            private float bg_empty_end;
            private float bg_before_start;
            private float bg_before_end;
            private float bg_sleep_start;
            private float bg_sleep_end;
            private float bg_dawn_start;
            private float bg_dawn_end;
            private float bg_after_start;
            private float bg_after_end;

            /**
             * Integer bounds: Gson rejects a fractional JSON value such as 80.5 for these fields
             * instead of rounding it, so parsing fails.
             */
            private int dbp_start;
            private int dbp_end;

            /**
             * Same integer rule as the dbp pair; sbp_start and sbp_end form their own separate
             * range.
             */
            private int sbp_start;
            private int sbp_end;
            private int status;
            /**
             * Both timestamps stay as the strings the JSON carried; no date parsing happens here.
             */
            private String updated_at;
            private String created_at;

            /**
             * The accessors below are not in field order; each one reads or writes exactly one
             * field.
             */
            public float getBg_sleep_start() {
                return bg_sleep_start;
            }

            public void setBg_sleep_start(float bg_sleep_start) {
                this.bg_sleep_start = bg_sleep_start;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public float getBg_empty_end() {
                return bg_empty_end;
            }

            public void setBg_empty_end(int bg_empty_end) {
                this.bg_empty_end = bg_empty_end;
            }

            public float getBg_before_start() {
                return bg_before_start;
            }

            public void setBg_before_start(float bg_before_start) {
                this.bg_before_start = bg_before_start;
            }

            public float getBg_sleep_end() {
                return bg_sleep_end;
            }

            public void setBg_sleep_end(int bg_sleep_end) {
                this.bg_sleep_end = bg_sleep_end;
            }

            public float getBg_after_start() {
                return bg_after_start;
            }

            public void setBg_after_start(float bg_after_start) {
                this.bg_after_start = bg_after_start;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public float getBg_before_end() {
                return bg_before_end;
            }

            public void setBg_before_end(int bg_before_end) {
                this.bg_before_end = bg_before_end;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getDbp_end() {
                return dbp_end;
            }

            public void setDbp_end(int dbp_end) {
                this.dbp_end = dbp_end;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public float getBg_after_end() {
                return bg_after_end;
            }

            public void setBg_after_end(int bg_after_end) {
                this.bg_after_end = bg_after_end;
            }

            public int getSbp_start() {
                return sbp_start;
            }

            public void setSbp_start(int sbp_start) {
                this.sbp_start = sbp_start;
            }

            public float getBg_dawn_end() {
                return bg_dawn_end;
            }

            public void setBg_dawn_end(float bg_dawn_end) {
                this.bg_dawn_end = bg_dawn_end;
            }

            public int getDbp_start() {
                return dbp_start;
            }

            public void setDbp_start(int dbp_start) {
                this.dbp_start = dbp_start;
            }

            public int getDoc_id() {
                return doc_id;
            }

            public void setDoc_id(int doc_id) {
                this.doc_id = doc_id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public float getBg_empty_start() {
                return bg_empty_start;
            }

            public void setBg_empty_start(float bg_empty_start) {
                this.bg_empty_start = bg_empty_start;
            }

            public float getBg_dawn_start() {
                return bg_dawn_start;
            }

            public void setBg_dawn_start(float bg_dawn_start) {
                this.bg_dawn_start = bg_dawn_start;
            }

            public int getSbp_end() {
                return sbp_end;
            }

            public void setSbp_end(int sbp_end) {
                this.sbp_end = sbp_end;
            }
        }
    }
}
