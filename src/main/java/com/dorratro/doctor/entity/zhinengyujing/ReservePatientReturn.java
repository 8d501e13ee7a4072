/*
 * Holds a list of reservation slots, each with id, doc_id, reserve_date, a time_from to time_to
 * span and doc_name, all kept as strings.
 */
package com.dorratro.doctor.entity.zhinengyujing;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ReservePatientReturn extends BaseModel {
    public List<DataBean> data;

    public static class DataBean{
        public String id;
        public String doc_id;
        public String reserve_date;
        public String time_from;
        public String time_to;
        public String doc_name;
    }
}
