/*
 * The payload carries a token string and an integer status, which reads 0 when unset.
 */
package com.dorratro.doctor.entity.login;

import com.dorratro.doctor.entity.base.BaseModel;

public class RegisterReturn extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String token;
        public int status;
    }
}
