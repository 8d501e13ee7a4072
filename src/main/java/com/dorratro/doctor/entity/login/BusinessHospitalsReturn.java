/*
 * Holds a list of id and name pairs under data; the list is null until assigned.
 */
package com.dorratro.doctor.entity.login;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class BusinessHospitalsReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;

        /**
         * Prints both fields in quotes; for example, id 7 and name A give DataBean{id='7',
         * name='A'}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
