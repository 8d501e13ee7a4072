/*
 * Model extending BaseModel whose data is a list of entries, each with name, value, id, hosp_id
 * and int flags.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ProfessionResponse extends BaseModel {


    public List<Data> data;

    public static class Data {
        public String name;
        public String value;
        /**
         * The explicit 0 here matches the default that every other int field already has.
         */
        public int is_need_tc_license = 0;
        public int is_cert;

        public int is_ehosp;
        public String hosp_id;

        public String id;

        /**
         * Leaves out id and is_need_tc_license, so two entries that differ only in those fields
         * print alike.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    ", hosp_id='" + hosp_id + '\'' +
                    ", is_cert=" + is_cert +
                    ", is_ehosp=" + is_ehosp +
                    '}';
        }
    }
}
