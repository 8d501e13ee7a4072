/*
 * Wraps two group entries under data: a care group and a center group.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class UsergroupCareReturn extends BaseModel {
    public class Group {
        public GroupBean care_group;
        public GroupBean center_group;
    }

    public Group data;
}
