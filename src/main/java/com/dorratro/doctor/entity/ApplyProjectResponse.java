/*
 * Models a list of projects open to application. Each entry has display text, bu_id and
 * workroom_id, its application status and deny reason, and an apply_condition record with a
 * success flag, error details, channel and redirect URL.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ApplyProjectResponse extends BaseModel implements Serializable {
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String logo;
        public String tag;
        public String name;
        public int bu_id;
        public int workroom_id;
        public String intro;
        public String full_name;
        public String intro_url;
        public int apply_status;
        public String apply_status_desc;
        public String apply_deny_reason;
        public ApplyConditionBean apply_condition;

        /**
         * Every nested class implements Serializable, so the whole object graph passes Java
         * serialization; any new nested field type must implement it too.
         */
        public static class ApplyConditionBean implements Serializable{
            public boolean success;
            public String errorType;
            public String errorMsg;
            public String channel;
            public String redirect_url;
        }
    }
}
