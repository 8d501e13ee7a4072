/*
 * Holds a list of entries matched by chat id, each with id, name, chat_id and photo strings.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class NameCardByChatIdReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String chat_id;
        public String photo;
    }
}
