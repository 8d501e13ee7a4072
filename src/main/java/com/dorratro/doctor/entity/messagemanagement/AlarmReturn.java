/*
 * Holds a list of threshold sets; each min and max bound is a string, so a caller must parse it
 * before comparing numbers.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class AlarmReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;
        public String doc_id;
        public String name;
        public String sbp_min;
        public String sbp_max;
        public String dbp_min;
        public String dbp_max;
        public String fbg_min;
        public String fbg_max;
        public String ebg_min;
        public String ebg_max;
        /**
         * is_default and status are ints, 0 when unset.
         */
        public int is_default;
        public int status;
    }
}
