/*
 * Response model listing report kinds; each TypeListDTO is both a picker item and the key holder,
 * showing type_name in the picker while type_key identifies the kind.
 */
package com.dorratro.studio.model.patient;

import com.contrarywind.interfaces.IPickerViewData;
import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The kinds of health report a patient has, for the report list's type picker.
 */
public class PatientsReportTypesResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<TypeListDTO> type_list;

        public static class TypeListDTO implements Serializable, IPickerViewData {
            private String type_key;
            private String type_name;

            /**
             * The only constructor takes both fields, so entries can also be built in code beside
             * the ones read from the reply.
             */
            public TypeListDTO(String type_key, String type_name) {
                this.type_key = type_key;
                this.type_name = type_name;
            }

            public String getType_key() {
                return type_key;
            }

            public String getType_name() {
                return type_name;
            }

            /**
             * The pickerview library calls this to get each item's label.
             */
            @Override
            public String getPickerViewText() {
                return type_name;
            }
        }
    }
}
