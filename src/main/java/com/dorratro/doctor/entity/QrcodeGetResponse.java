/*
 * Wraps one QR code card. The data fields are public with no accessors. qrcode_url holds the code
 * image, and photo, user_name, dept_name, hospital_name, business_name and qrcode_type_show_name
 * supply the surrounding texts. qrcode_status tells whether a table-card code is still being made.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * A doctor's (or department's) QR code card: the code image and the texts printed around it.
 */
public class QrcodeGetResponse extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String qrcode_url;
        public String qrcode_type_show_name;
        public String photo;
        public String user_name;
        public String dept_name;
        public String hospital_name;
        public String business_name;
        /** 1 while a table-card code is still being made. */
        public int qrcode_status;
        /** Full-size image of the table card, saved by the download button. */
        public String original_qrcode_url;
    }
}
