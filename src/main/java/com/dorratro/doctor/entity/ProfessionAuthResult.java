/*
 * Wraps the certification review status as text for display. The fields are public with no
 * accessors. audit_day is a String, so parse it before any arithmetic on the days.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The state of the doctor's certification review: two lines of text (p1, p2) and the expected
 * number of working days.
 */
public class ProfessionAuthResult extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String p1;
        public String p2;
        public String audit_day;
    }
}
