/*
 * Response model that splits one scene's filters into two lists of the shared config row type, so
 * rows on the bar and rows in the panel carry the same fields, local state included. Both lists
 * hold PatientSearchConfigResponse.DataDTO entries.
 */
package com.dorratro.studio.model.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The patient filter configuration of one scene: the filters shown on the list's bar (fixed) and
 * the ones in the filter panel (other).
 */
public class PatientSearchConfigWithSceneResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<PatientSearchConfigResponse.DataDTO> fixed_search_configs;
        public List<PatientSearchConfigResponse.DataDTO> other_search_configs;
        /** Whether the screen shows its search box. */
        private boolean is_searchable;

        public boolean isIs_searchable() {
            return is_searchable;
        }

        /**
         * The setter lets the flag be changed on the device after the reply is read.
         */
        public void setIs_searchable(boolean is_searchable) {
            this.is_searchable = is_searchable;
        }
    }
}
