/*
 * Response model with one field, qrcode_url, which locates the QR image to load rather than
 * holding the code text.
 */
package com.dorratro.studio.model.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * A service-package redeem code: the QR image that carries it.
 */
public class ServicePackageRedeemDetailResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String qrcode_url;
    }
}
