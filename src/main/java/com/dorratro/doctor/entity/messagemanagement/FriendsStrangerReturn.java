/*
 * Holds a list of people with id, name and photo; is_friends is an int, so an unset value reads 0.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class FriendsStrangerReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public String photo;
        public int is_friends;
    }
}
