/*
 * Wraps a single flag: getData gives a DataBean whose show_dialog says whether to offer the quick
 * opening.
 */
package com.dorratro.doctor.entity.doctor;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * Whether to offer the doctor the quick opening of a department workroom.
 */
public class DeptWorkroomQuickOpenTipResponse extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A missing key reads as false, so no offer is made unless the reply asks for one.
         */
        public boolean show_dialog;

        public boolean isShow_dialog() {
            return show_dialog;
        }
    }
}
