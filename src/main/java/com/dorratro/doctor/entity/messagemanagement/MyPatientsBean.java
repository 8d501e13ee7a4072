/*
 * A standalone Serializable list of patients, kept under list rather than data; each entry is
 * Serializable too.
 */
package com.dorratro.doctor.entity.messagemanagement;

import java.io.Serializable;
import java.util.List;

public class MyPatientsBean implements Serializable {

    public List<MlistBean> list;

    public static class MlistBean implements Serializable {
        public String id;
        public String bday;
        public String name;
        public String photo;
        public int client;
        public String sex;
        public int care_num;
        public int is_care;
        public int is_alarm;

        /**
         * Starts false and is serialized with the entry.
         */
        public boolean isSelected;

    }
}
