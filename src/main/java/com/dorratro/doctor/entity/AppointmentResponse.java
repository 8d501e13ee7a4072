/*
 * Models a list of appointments, each with the person's name and phone plus appointment status and
 * time, all kept as strings.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class AppointmentResponse  extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;
        public static class ListBean {
            public String appointment_people_name;
            public String appointment_people_phone;
            public String appointment_status;
            public String appointment_time;
        }
    }
}
