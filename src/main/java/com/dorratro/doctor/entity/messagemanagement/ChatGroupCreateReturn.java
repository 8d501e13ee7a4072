/*
 * The result holds a created group's easemobGroupId, name and id, all strings and null until
 * assigned.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class ChatGroupCreateReturn extends BaseModel {

    public ChatGroupCreate result;

    public static class ChatGroupCreate {

        public String easemobGroupId;
        public String name;
        public String id;
    }
}
