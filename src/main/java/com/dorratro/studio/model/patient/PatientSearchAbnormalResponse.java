/*
 * Response model whose data.list reuses the search config's OptionsDTO, so abnormal choices carry
 * the same select, status_key and abnormal_group_types fields as other options.
 */
package com.dorratro.studio.model.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The abnormal-status groups of a type a patient search can filter by.
 */
public class PatientSearchAbnormalResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<PatientSearchConfigResponse.DataDTO.OptionsDTO> list;
    }
}
