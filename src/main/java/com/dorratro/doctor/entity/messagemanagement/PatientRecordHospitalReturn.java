/*
 * Returns the chart's points as a plain list in data, with date, date_time and both values held as
 * text.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's hospital-measured values for one chart: each point has a date and up to two values
 * (value2 for the second line, e.g. diastolic pressure); empty values are gaps.
 */
public class PatientRecordHospitalReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String date;
        public String date_time;
        public String value;
        /**
         * Stays empty on a one-line chart, so parsing must skip blanks. Float.parseFloat on ""
         * throws instead of giving 0.
         */
        public String value2;

        public String getDate_time() {
            return date_time;
        }
    }
}
