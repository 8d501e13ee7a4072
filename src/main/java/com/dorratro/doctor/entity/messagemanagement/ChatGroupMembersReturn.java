/*
 * Holds one group with its member list; each member in mlist has an id, name and photo.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ChatGroupMembersReturn extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String create_userid;
        public String id;
        public String name;
        public List<MlistBean> mlist;
        public String chat_id;
        public String create_time;
        /**
         * type is an int that reads 0 when unset, while create_time is a string.
         */
        public int type;

        public static class MlistBean {
            public String id;
            public String name;
            public String photo;
        }
    }
}
