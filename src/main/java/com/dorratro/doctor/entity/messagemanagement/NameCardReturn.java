/*
 * Holds the full profile of one person under data, with a nested docinfo object; Gson's
 * SerializedName annotation renames one field in that nested object.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.BaseModel;

public class NameCardReturn extends BaseModel {

    public DataBean data;


    public static class DataBean {

        /**
         * is_friends and member_type are ints that read 0 when unset; the other top-level fields
         * are strings.
         */
        public int is_friends;
        public int member_type;
        public String id;
        public String login_id;
        public String login_pass;
        public String mail;
        public String active_mail;
        public String active_dateline;
        public String permit;
        public String name;
        public String sex;
        public String cell;
        public String photo;
        public String remarks;
        public String hosp_id;
        public String dept_id;
        public String group_role_id;
        public String status;
        public String operation_flg;
        public String update_at;
        public String create_at;
        public String fail_cnt;
        public String fail_time;
        public String pass_up_time;
        /**
         * May be null. hosp_name and dept_name also appear at the top level, beside
         * docinfo.dept_name.
         */
        public DocinfoBean docinfo;
        public String hosp_name;
        public String dept_name;
        public String last_modification_time;
        public String chat_id;
        public String audit;

        public static class DocinfoBean {

            public String bday;
            public String dept_name;
            public String photo;
            public String job_rank;
            public String job_rank_name;
            public String about;
            public String hosp_member_id;
            public String status;
            public String field;
            public String cert_no;
            public String license_img;
            public String acl;
            /**
             * public is a Java keyword, so the field is named publicX and the annotation maps the
             * key public onto it when Gson reads or writes JSON.
             */
            @SerializedName("public")
            public String publicX;
            public String regist_type;


        }
    }
}
