/*
 * Holds a list of visit records keyed by visit_his_id, each with hospital, department and user
 * ids.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class PatientRecordVisitReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String visit_his_id;
        public String hosp_id;
        public String dept_id;
        public String user_id;
        public String visit_level;
        /**
         * The four _flg fields and visit_level are strings, so checks compare text; visit_at and
         * create_at are string times.
         */
        public String basic_info_flg;
        public String clinical_his_flg;
        public String lab_test_flg;
        public String assistant_test_flg;
        public String create_at;
        public String update_at;
        public String visit_name;
        public String visit_at;
    }
}
