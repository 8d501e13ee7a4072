/*
 * Returns the categories as a plain list in data, each with an int id and a label.
 */
package com.dorratro.doctor.entity.doctor;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The categories of service packages, as tags to filter the package list by.
 */
public class ServicePackageClassifyResponse extends BaseModel {

    public List<DataDTO> data;

    /**
     * ischeck is transient, so it starts false after every parse, and the chosen category must be
     * marked again on each reload.
     */
    public static class DataDTO implements Serializable {
        public int id;
        public String label;
        /** Client side: the chosen category. */
        public transient boolean ischeck;
    }
}
