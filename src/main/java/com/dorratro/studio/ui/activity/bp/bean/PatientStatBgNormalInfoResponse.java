/*
 * One entry per dining status, pairing its int code with the normal range as display text. Nothing
 * here orders or deduplicates the list, and data itself can be null.
 */
package com.dorratro.studio.ui.activity.bp.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's normal blood-glucose range for each dining status (before/after meals, night...).
 */
public class PatientStatBgNormalInfoResponse extends BaseModel {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /**
         * An unassigned code reads as 0.
         */
        private int dining_status;
        private String normal_info;

        public int getDining_status() {
            return dining_status;
        }

        public String getNormal_info() {
            return normal_info;
        }
    }
}
