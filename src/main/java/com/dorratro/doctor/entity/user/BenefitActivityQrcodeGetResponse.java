/*
 * Holds the QR code links and the doctor's card details as plain strings under data.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The doctor's QR code for a benefit activity; qrcode_status 1 means it is still being made.
 */
public class BenefitActivityQrcodeGetResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        /**
         * A missing key reads 0, which is not the still-being-made value.
         */
        public int qrcode_status;
        public String qrcode_url;
        public String original_qrcode_url;
        public String photo;
        public String user_name;
        public String hospital_name;
        public String dept_name;
    }
}
