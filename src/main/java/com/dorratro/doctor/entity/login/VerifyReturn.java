/*
 * The payload is a single string under data, null until assigned.
 */
package com.dorratro.doctor.entity.login;

import com.dorratro.doctor.entity.base.BaseModel;

public class VerifyReturn extends BaseModel {
    public String  data;
}
