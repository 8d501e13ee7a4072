/*
 * Extends CommonReturn rather than BaseModel and carries one DataBean of group details. All of its
 * fields are strings except expire_type and status, which are ints defaulting to 0.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

public class GroupCreateBean extends CommonReturn {
    public DataBean data;


    public static class DataBean {
        public String biz_type;
        public String biz_id;
        public String expire_end;
        public String expire_start;
        public String face_url;
        public String group_id;
        public String group_type;
        public String name;
        public String own_account;
        public int expire_type;
        public int status;
    }

}
