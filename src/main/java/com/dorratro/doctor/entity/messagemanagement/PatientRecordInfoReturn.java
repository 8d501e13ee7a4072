/*
 * Holds a single snapshot of measurements under data; every value, including height, sbp and bg,
 * is a string and needs parsing before numeric use.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class PatientRecordInfoReturn extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String height;
        public String weight;
        public String sbp;
        public String dbp;
        public String bg;
        public String bg_status;
        public String motion;
    }
}
