/*
 * Holds a patient list under data with the same fields as MyPatientsBean entries but its own entry
 * type, so entries of the two classes cannot be assigned to each other.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class MyPatientsBeanReturn extends BaseModel {

    public List<MlistBean> data;

    public static class MlistBean implements Serializable {

        public String id;
        public String name;
        public String photo;
        public int client;
        public String bday;
        public String sex;
        public int care_num;
        public int is_care;
        public int is_alarm;

        /**
         * Starts false.
         */
        public boolean isSelected;
    }
}
