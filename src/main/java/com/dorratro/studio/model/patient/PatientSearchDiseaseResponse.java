/*
 * Response model whose tags reuse the config OptionsDTO, so each tag's key and isCheckTagDisease
 * sit beside the select state used on the filter screen.
 */
package com.dorratro.studio.model.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The disease tags of a workroom a patient search can filter by, with the tag key they are saved
 * under.
 */
public class PatientSearchDiseaseResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String tag_key;
        public int workroom_id;
        public List<PatientSearchConfigResponse.DataDTO.OptionsDTO> tag;
    }
}
