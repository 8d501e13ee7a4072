/*
 * Response model for one blood sample: getData().getBlood() yields the sample's status, its
 * content text, a remark and label/value rows for display. data and blood are private with getters
 * only, so callers can read them but not replace them.
 */
package com.dorratro.studio.model.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The state of a patient's blood sample and its labelled detail rows.
 */
public class BloodSampleDetailResponse extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private BloodDTO blood;

        public BloodDTO getBlood() {
            return blood;
        }

        public static class BloodDTO implements Serializable {
            /** 3: the sample was rejected; remark says why. */
            public int status;
            public String blood_content;
            public String remark;
            /**
             * Each BloodDetailDTO is one label/value line, kept in the order sent.
             */
            public List<BloodDetailDTO> blood_detail;

            public String getBlood_content() {
                return blood_content;
            }

            public static class BloodDetailDTO implements Serializable {
                public String label;
                public String value;
            }
        }
    }
}
