/*
 * Response carrying three patient counts as strings: all, assigned and unassigned, as the field
 * comments mark.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class AllotPatientNumResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public String all;
//        已分配
        public String is_distribute;
//        未分配
        public String un_distribute;
    }
}
