/*
 * Holds the permission check under data as public fields that callers read directly.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * Whether the doctor may add and recommend service packages: license_status 2 allows it; otherwise
 * license_message says why and status/career_id say which step to open.
 */
public class AddServicePackageStatusResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public int license_status;
        public String license_message;
        /**
         * Boxed, so it stays null when the key is absent, and unboxing it to int then throws
         * NullPointerException.
         */
        public Integer status;
        public int career_id;
    }
}
