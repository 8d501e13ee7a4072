/*
 * Reply model for a doctor looked up for invitation: data holds his name and job rank, with
 * department and hospital each wrapped in a NameBean.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The doctor behind a phone number, shown before inviting him to the team.
 */
public class InviteDoctorInfoReturn extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String job_rank;
        /**
         * The name is one level down, as getDept().getName(); getDept() is null until set, so the
         * caller must check it first.
         */
        private NameBean dept;
        private NameBean hosp;

        public String getName() {
            return name;
        }

        public String getJob_rank() {
            return job_rank;
        }

        public NameBean getDept() {
            return dept;
        }

        public NameBean getHosp() {
            return hosp;
        }

        public static class NameBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
