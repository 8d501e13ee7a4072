/*
 * Response holding a list of diagnosis entries that also serve as picker-view items.
 * getPickerViewText returns the diagnosis name, so the picker shows names. Each entry also carries
 * a changeable selection flag that starts as false.
 */
package com.dorratro.studio.model.patient;

import com.contrarywind.interfaces.IPickerViewData;
import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class PatientSearchDiagnosisResponse extends BaseModel {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO implements IPickerViewData {
        /**
         * Spelled diagnosis_ here but diagnoses_ on the next two fields, and each getter follows
         * the spelling of its own field.
         */
        private String diagnosis_id;
        private String diagnoses_name;
        private String diagnoses_code;
        /**
         * A boxed Boolean that starts as false. setSelect(null) would store null, and unboxing
         * getSelect() into a boolean would then throw.
         */
        private Boolean isSelect = false;

        public Boolean getSelect() {
            return isSelect;
        }

        public void setSelect(Boolean select) {
            isSelect = select;
        }

        public String getDiagnosis_id() {
            return diagnosis_id;
        }

        public void setDiagnosis_id(String diagnosis_id) {
            this.diagnosis_id = diagnosis_id;
        }

        public String getDiagnoses_name() {
            return diagnoses_name;
        }

        public void setDiagnoses_name(String diagnoses_name) {
            this.diagnoses_name = diagnoses_name;
        }

        public String getDiagnoses_code() {
            return diagnoses_code;
        }

        public void setDiagnoses_code(String diagnoses_code) {
            this.diagnoses_code = diagnoses_code;
        }


        @Override
        public String getPickerViewText() {
            return diagnoses_name;
        }
    }
}
