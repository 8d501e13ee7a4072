/*
 * Response envelope whose data wraps a single abnormal_config. It reuses the search-config entry
 * type, so this config has the same structure as the entries in the patient search config
 * response.
 */
package com.dorratro.studio.model.patient;

import com.dorratro.doctor.entity.base.BaseModel;

public class MmcPatientAbnormalConfigResponse extends BaseModel {

    private DataDTOP data;


    public DataDTOP getData() {
        return data;
    }

    public void setData(DataDTOP data) {
        this.data = data;
    }

    public static class DataDTOP {
        private PatientSearchConfigResponse.DataDTO abnormal_config;

        public PatientSearchConfigResponse.DataDTO getAbnormal_config() {
            return abnormal_config;
        }

        public void setAbnormal_config(PatientSearchConfigResponse.DataDTO abnormal_config) {
            this.abnormal_config = abnormal_config;
        }
    }
}
