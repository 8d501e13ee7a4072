/*
 * Carries a performance list of OrderStatus entries, each with an int status, two boolean flags, a
 * list of effective_service_package strings, a message and a status_color string.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ImOrderStatusResponse extends BaseModel {

    public Data data;

    public static class Data {
        public List<OrderStatus> performance;

    }

    public static class OrderStatus {
        public String user_id;
        public String user_account;
        public int status;
        public boolean is_show;
        public boolean membership_flag;
        public List<String> effective_service_package;
        public String message;
        public String status_color;

    }
}
