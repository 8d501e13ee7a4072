/*
 * Holds one patient record under data; most fields are strings, while counts, the province, city
 * and district ids, and flags such as bind_flag are ints that read 0 when unset.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class PatientInfoReturn extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String id;
        public String barcode;
        public String login_id;
        public String login_pass;
        public String name;
        public String sfzid;
        public String photo;
        public String cell;
        public String sex;
        public String bday;
        public String post_no;
        public String addr;
        public String remarks;
        public String status;
        public String update_at;
        public String create_at;
        public String update_client;
        public int fail_cnt;
        public String fail_time;
        public String pass_up_time;
        public int visit_num;
        /**
         * height and weight are strings here, so callers must parse them before doing arithmetic.
         */
        public String height;
        public String weight;
        public String photo_update_at;
        public int province_id;
        public int city_id;
        public int district_id;
        public int care_num;
        public int is_care;
        public int client;
        public int bind_flag;
        /**
         * visit_patientinterview and metabolise_report are strings, null when absent.
         */
        public String visit_patientinterview;
        public String metabolise_report;
        public String sbk;  // 社保卡

    }
}
