/*
 * Models a response counting how many chosen patients already have a managing doctor, reached as
 * data.users.user_manage_num. The fields are public with no getters, and data or users may each be
 * null if the response omits them.
 */
package com.dorratro.doctor.entity.workbench;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * How many of the chosen patients already have a managing doctor.
 */
public class WorkroomUserManageNumResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public UsersDTO users;

        public static class UsersDTO implements Serializable {
            public int user_manage_num;
        }
    }
}
