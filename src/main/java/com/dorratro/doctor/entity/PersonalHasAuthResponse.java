/*
 * Model extending BaseModel whose data holds an is_alert flag and a message string.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class PersonalHasAuthResponse extends BaseModel {
    public Data data;

    public static class Data {
        public boolean is_alert;
        public String message;
    }
}
