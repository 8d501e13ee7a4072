/*
 * Holds a list of dated readings, each with date, value and a second value, value2, as strings.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class PatientRecordFamilyReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String date;
        public String value;
        public String value2;
    }
}
