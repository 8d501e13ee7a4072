/*
 * Two strings under data. audit_days comes as text, not a number, and is shown as sent.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The result page of an authorisation application: its title and the expected review days.
 */
public class IntegrateApplyResultResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String title;
        public String audit_days;
    }
}
