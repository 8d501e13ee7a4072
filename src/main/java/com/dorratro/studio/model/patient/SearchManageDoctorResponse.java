/*
 * Response whose data is a list of option entries, using the same type that search-config entries
 * use for their options.
 */
package com.dorratro.studio.model.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class SearchManageDoctorResponse extends BaseModel {

    private List<PatientSearchConfigResponse.DataDTO.OptionsDTO> data;

    public List<PatientSearchConfigResponse.DataDTO.OptionsDTO> getData() {
        return data;
    }

    public void setData(List<PatientSearchConfigResponse.DataDTO.OptionsDTO> data) {
        this.data = data;
    }
}
