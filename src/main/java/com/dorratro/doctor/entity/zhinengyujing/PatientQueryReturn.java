/*
 * Holds a list of person records, each a flat set of public fields covering identity numbers,
 * contact details, height and weight, region ids, visit dates, binding state and login data. No
 * accessors or checks exist; callers read and write the fields directly.
 */
package com.dorratro.doctor.entity.zhinengyujing;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PatientQueryReturn extends BaseModel {
    public List<DataBean> data;

    /**
     * Because this nested class is static and declares Serializable itself, one record can be
     * serialized on its own without BaseModel or the outer list taking part.
     */
    public static class DataBean implements Serializable {
        public String id;
        public String barcode;
        public String name;
        public String sfzid;
        public String sbk;
        public String ctk;
        public int sex;
        public String bday;
        public String cell;
        public String addr;
        public String post_no;
        public int height;
        public int weight;
        public String province_id;
        public String city_id;
        public String district_id;
        public int status;
        public String first_visit_date;
        public String last_visit_date;
        public String create_at;
        public String update_at;
        public int bind_flag;
        public String login_id;
        public String login_pass;
        public String update_client;
        public String remarks;
        public String fail_time;
        public String pass_up_time;
        public String photo;
        public String photo_update_at;
        public int fail_cnt;
    }
}
