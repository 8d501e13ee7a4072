/*
 * Holds a single threshold set, like an AlarmReturn entry but with an int id and extra pbg, abg
 * and sbg ranges; every bound is a string and needs parsing before numeric use.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class AlarmSysReturn extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public int id;
        public String doc_id;
        public String name;
        public String sbp_min;
        public String sbp_max;
        public String dbp_min;
        public String dbp_max;
        public String fbg_min;
        public String fbg_max;
        public String pbg_min;
        public String pbg_max;
        public String abg_min;
        public String abg_max;
        public String ebg_min;
        public String ebg_max;
        public String sbg_min;
        public String sbg_max;
        /**
         * Ints that read 0 when unset.
         */
        public int is_default;
        public int status;


    }
}
