/*
 * Holds details of one group under data; every field is a string, including type and the
 * expire_start and expire_end bounds.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * 群详情
 */
public class GroupInfoReturn extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String id;
        public String group_own_id;
        public String name;
        public String type;
        public String chat_id;
        public String create_time;
        public String expire_start;
        public String expire_end;
        public String create_userid;
    }
}
