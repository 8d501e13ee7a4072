/*
 * Reads four display strings under data for the QR card. Each is null when its key is absent.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * A service package's QR code card: the package, the doctor and the code that opens it.
 */
public class ServicePackageQrcodeResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String package_name;
        public String doc_name;
        /**
         * qrcode_url and package_qrcode_img come as two separate keys.
         */
        public String qrcode_url;
        public String package_qrcode_img;
    }
}
