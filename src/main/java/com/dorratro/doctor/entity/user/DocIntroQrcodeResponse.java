/*
 * A flag and a page link under data. When their keys are missing, has_qrcode reads false and
 * jump_h5_url is null.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * Whether the doctor has an invitation QR code, and the page that shows it.
 */
public class DocIntroQrcodeResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public boolean has_qrcode;
        public String jump_h5_url;
    }
}
