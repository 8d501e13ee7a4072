/*
 * Holds the latest message plus a count: data.msg holds one message and data.count an int that
 * reads 0 when unset, so msg may be null while count is 0.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class MessageLastReturn extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public MsgBean msg;
        public int count;

        public static class MsgBean {

            public String id;
            public String title;
            public String content;
            public String create_userid;
            public String create_username;
            public String create_time;
        }
    }
}
