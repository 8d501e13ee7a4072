/*
 * Data is a bare boolean, so a missing or null value reads false, the same as no record.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * Whether the doctor has any service-package record, which decides the service-package entrance.
 */
public class ServicePackEntranceResponse extends BaseModel {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
