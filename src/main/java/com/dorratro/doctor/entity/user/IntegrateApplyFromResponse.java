/*
 * Holds the form as an ordered list of FormInfoDTO fields under data, next to two int lists for
 * careers and job ranks. requestUseId is not transient, so the local JSON cache writes it and
 * reads it back.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.studio.model.ImgData;

import java.io.Serializable;
import java.util.List;

/**
 * The application form of the integrated doctor authorization: its fields in order, the careers
 * already added and the job ranks that need the training licence. Also cached locally as JSON
 * while the doctor fills it in.
 */
public class IntegrateApplyFromResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<FormInfoDTO> form_info;
        /**
         * Ids of the careers already added. They are ints, while a field's value is a string.
         */
        public List<Integer> integrate_career;
        public List<Integer> need_tc_license_job_rank;

        public static class FormInfoDTO implements Serializable {
            public String id;
            /** The field key (career_id, job_rank, ...) or, for uploads, the licence key. */
            public String name;
            public String label;
            public String type;
            /**
             * The field's value as text, whatever the field type.
             */
            public String value;
            public String placeholder;
            public boolean required;
            /** Upload fields: the licence kind and the image slots (at most max). */
            public String card_type;
            /**
             * max caps urls, but nothing in this class enforces the cap.
             */
            public int max;
            public List<ImgData> urls;
            /** Local state: submit id rather than value. */
            public boolean requestUseId;
            /** Whether the user may change the value, and the images, of this field. */
            public boolean value_editable;
            public boolean urls_editable;

            public boolean isValue_editable() {
                return value_editable;
            }

            public boolean isRequired() {
                return required;
            }

            /**
             * The only setter on a server field, so whether a field must be filled is the one rule
             * the client changes after load.
             */
            public void setRequired(boolean required) {
                this.required = required;
            }
        }
    }
}
