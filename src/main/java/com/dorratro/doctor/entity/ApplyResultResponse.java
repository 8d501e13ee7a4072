/*
 * Models an application result: an id, a status, an ehosp service flag and two audit day counts
 * kept as strings.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class ApplyResultResponse extends BaseModel {
    public Data data;

    public static class Data{
        public String apply_id;
        public String status;
        public boolean is_open_ehosp_service;
        public String ehosp_audit_days;
        public String audit_days;

    }
}
