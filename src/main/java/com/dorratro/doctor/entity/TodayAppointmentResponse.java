package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

//今日待诊 Bean
public class TodayAppointmentResponse extends BaseModel {

    /**
     * status : success
     * msg :
     * data : {"appointment_num":0}
     */

    public DataBean data;

    /**
     * The appointment_num field reads as 0 when the key is absent, the same as a day with no
     * appointments.
     */
    public static class DataBean {
        public int appointment_num;
    }
}
