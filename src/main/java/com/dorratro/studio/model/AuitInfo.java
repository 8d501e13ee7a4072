/*
 * Reply model for the doctor's profile review: data holds the submitted name, hospital,
 * department, job rank, reason and licence picture addresses, each read through a getter except
 * apply_reason.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's pending profile change under review: the new details, the reason and the licence
 * pictures sent with it.
 */
public class AuitInfo extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String hosp_name;
        private String dept_name;
        private String job_rank_name;
        /**
         * Public with no getter, and unlike the other fields it starts as an empty string rather
         * than null.
         */
        public String apply_reason = "";
        private List<String> license_images;

        public String getName() {
            return name;
        }

        public String getHosp_name() {
            return hosp_name;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getJob_rank_name() {
            return job_rank_name;
        }

        public List<String> getLicense_images() {
            return license_images;
        }
    }
}
