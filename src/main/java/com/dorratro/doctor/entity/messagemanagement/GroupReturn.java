/*
 * Holds a list of groups, each with id, owner, name and chat_id strings.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class GroupReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String owner;
        public String name;
        public String chat_id;
    }
}
