/*
 * Response model whose data is a bare list of organizations; each entry serves directly as a
 * picker item, showing name while id identifies the organization.
 */
package com.dorratro.studio.model.patient;

import com.contrarywind.interfaces.IPickerViewData;
import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The group organizations of a workroom a patient search can filter by (picker items).
 */
public class SearchGroupOrganizationResponse extends BaseModel {

    public List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements IPickerViewData, Serializable {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The pickerview library calls this for the item's label, so the picker shows name and
         * never id.
         */
        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
