/*
 * Reply model for the doctor's studio card: data carries his name, avatar, department, rank,
 * hospital, region and the studio QR code, plus the type that chooses the card style.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The doctor's studio card for adding patients: who he is, where he works and his studio QR code.
 */
public class DoctorQrcode extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String name;
        public String avatar;
        public String dept_name;
        public String job_rank;
        public String hosp_name;
        /**
         * Province, city and district come as separate strings; nothing here joins them.
         */
        public String province;
        public String city;
        public String district;
        public String studio_qrcode;
        /** "bg", "bp" or another kind: picks the card's background. */
        public String type;

        public String getName() {
            return name;
        }

        public String getStudio_qrcode() {
            return studio_qrcode;
        }
    }
}
