/*
 * Carries one DataBean of user and group details; user_id and age are ints defaulting to 0, while
 * is_customer_service and isGraoup default to false.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class ImTranslateResponse extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public int user_id;
        public String group_id;
        public String name;
        public String sex;
        public int age;
        public String cell;
        public String avatar;
        public String group_name;
        public boolean is_customer_service;
        public boolean isGraoup;
    }
}
