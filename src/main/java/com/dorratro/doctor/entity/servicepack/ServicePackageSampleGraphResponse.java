/*
 * A single picture link at data.picture_url. data is null when the reply has none.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * A sample picture of what a service package shows the patient.
 */
public class ServicePackageSampleGraphResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String picture_url;
    }
}
