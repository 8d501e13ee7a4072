/*
 * Response for the group pages: data carries the group's text fields, ids, expiry, switches and
 * member list, and each MemberBean holds a member's account, display data and roles.
 */
package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A chat group's details for the group pages: name, notice, remark, switches, and its members
 * with their business roles.
 */
public class GropInfoBean extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String group_name;
        public String group_remark;
        /** The group notice (may hold markup; only its text is shown). */
        public String content;
        /**
         * These ids are strings as sent, not numbers.
         */
        public String group_own_id;
        public String person_workroom_id;
        public String user_id;
        public String expire_end;
        public boolean is_show_destroy;
        public int is_msg_push;
        /** Null when the group type has no such switch. */
        public Integer is_weight_management;
        public Integer enable_ai_health_manager;
        public List<MemberBean> member_list;
    }

    public static class MemberBean implements Serializable {
        public String account;
        public String name;
        public String photo;
        public String job_rank_name;
        public String biz_role;
        /**
         * A member may hold several roles at once; those are listed in biz_roles.
         */
        public String biz_role_name;
        /** owner, patient, patient_relative, ai_health_manager... */
        public List<String> biz_roles;
        public boolean is_self;
    }
}
