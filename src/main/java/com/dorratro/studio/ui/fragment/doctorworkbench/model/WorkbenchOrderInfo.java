/*
 * Response model whose data carries one online clinic, as a Clinic with snake_case ids, price,
 * type and time strings, and an integer wait_performance.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;

public class WorkbenchOrderInfo extends BaseModel {
    public DataBean data;
    public static class Clinic {
        public int id;
        public int price;
        public String clinic_name;
        public int type;
        public String start_time;
        public String end_time;
        public String open_time;
        public int doc_id;
    }
    public static class DataBean {
        public Clinic online_clinic;
        public int wait_performance;
    }
}
