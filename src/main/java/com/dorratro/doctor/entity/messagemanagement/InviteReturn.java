/*
 * Holds a list of invitations between two doctors tied to a group; the entries are Serializable
 * but the wrapper is not.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class InviteReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String id;
        public String to_doc_id;
        public String from_doc_id;
        public String from_doc_name;
        public String from_doc_photo;
        public String title;
        public String content;
        public String group_id;
        public String group_name;
        public String read_time;
        /**
         * ack and type are ints that read 0 when unset; read_time is a string that may be null.
         */
        public int ack;
        public String create_time;
        public int type;
    }
}
