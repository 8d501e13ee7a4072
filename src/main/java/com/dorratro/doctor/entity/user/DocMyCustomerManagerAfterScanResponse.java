/*
 * Holds only the int scan id under data. A missing key reads 0 instead of failing the parse.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The scan record of a customer manager's QR code, checked before binding him.
 */
public class DocMyCustomerManagerAfterScanResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public int scan_id;
    }
}
