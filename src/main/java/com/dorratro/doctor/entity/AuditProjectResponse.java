/*
 * Models a list of audit records, each with project and workroom ids, a status, a creation time
 * and a nested user_info record for the user concerned.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class AuditProjectResponse extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public int bu_id;
        public String bu_name;
        public String status_desc;
        public int workroom_id;
        public int id;
        /**
         * status is numeric, with status_desc as a separate string beside it.
         */
        public int status;
        public String created_at;
        public UserInfoBean user_info;

        public static class UserInfoBean {
            public String name;
            public int user_type;
            public String cell;
            public String photo;
            public int user_id;
        }
    }
}
