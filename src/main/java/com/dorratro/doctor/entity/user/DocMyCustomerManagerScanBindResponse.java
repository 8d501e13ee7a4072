/*
 * Name and cell of the bound manager under data, each null when its key is absent.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The customer manager just bound to the doctor.
 */
public class DocMyCustomerManagerScanBindResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String name;
        public String cell;
    }
}
