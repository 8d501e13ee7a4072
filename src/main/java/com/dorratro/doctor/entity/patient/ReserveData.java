/*
 * data holds one DataBean per day, and each bean has three counts read straight from the reply.
 * Nothing here checks that visited and not visited add up to booked.
 */
package com.dorratro.doctor.entity.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Appointments per day (yyyy-MM-dd) between two dates: booked, visited and not visited.
 */
public class ReserveData extends BaseModel {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String date;
        public int reserve_num;
        public int visit_num;
        public int not_visit_num;
    }
}
