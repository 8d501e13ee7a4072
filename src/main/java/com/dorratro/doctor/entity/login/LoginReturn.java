/*
 * Holds a nested result with a numeric code plus details and message strings; code reads 0 when
 * unset.
 */
package com.dorratro.doctor.entity.login;

import com.dorratro.doctor.entity.base.BaseModel;

public class LoginReturn extends BaseModel {

    public Login result;

    public static class Login{
        public int code;
        public String details;
        public String message;
    }
}
