/*
 * DataBean declares no fields, so an instance keeps nothing of the data block beyond whether it
 * was present; callers can act only on what BaseModel carries.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * One patient of a patient list, as returned after acting on it (the result type the
 * service-group creation of the notice patient picker reads; it reads no field of it).
 */
public class StudioPatientListDetailReturn extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
    }
}
