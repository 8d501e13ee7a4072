/*
 * Response model holding a bare list; each project has an id and name from the server plus a
 * select flag that starts false.
 */
package com.dorratro.studio.model.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The projects of a workroom a patient search can filter by (a checkbox list).
 */
public class PatientSearchProjectResponse extends BaseModel {

    public List<DataDTO> data;

    public static class DataDTO implements Serializable {
        public String id;
        public String name;
        /** Local state: ticked. */
        public boolean select;
    }
}
