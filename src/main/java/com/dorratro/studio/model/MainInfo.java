/*
 * Holds a response with a runtime string and one DataBean of illness and medication details.
 * DataBean pairs flags with free-text fields and keeps several values in two forms, a raw value
 * and a preformatted String, each stored separately. All accessors read or replace fields
 * directly. Nothing here derives one form from the other or checks that a flag agrees with its
 * text.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class MainInfo extends BaseModel {

    private DataBean data;
 /**
  * runtime is a String kept beside data at the top level, and it is null until setRuntime runs.
  */
 private String runtime;

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * flag_illness and illness_name are set independently, so a false flag can sit beside a
         * non-null name, and readers decide which to trust.
         */
        private boolean flag_illness;
        private String illness_name;
        private boolean flag_medical;
        /**
         * illness_year holds an int and illness_year_format a String; updating one leaves the
         * other as it was, and an unset illness_year reads 0.
         */
        private String illness_year_format;
        private int illness_year;
        private String medication;
        /**
         * medical_history_format is kept apart from the medical_history list, so changing the list
         * does not refresh this string.
         */
        private String medical_history_format;
        private String other_disease_content;
        private String medication_begin_at;
        /**
         * This String sits beside the medication_ADR list and is stored on its own.
         */
        private String medication_ADR_other_disease;
        private String created_at;
        private String updated_at;
        /**
         * Both lists are stored and returned by reference, so a caller that modifies a list taken
         * from a getter changes this object too; each list is null until its setter runs.
         */
        private List<String> medical_history;
        private List<String> medication_ADR;

        public boolean isFlag_illness() {
            return flag_illness;
        }

        public void setFlag_illness(boolean flag_illness) {
            this.flag_illness = flag_illness;
        }

        public String getIllness_name() {
            return illness_name;
        }

        public void setIllness_name(String illness_name) {
            this.illness_name = illness_name;
        }

        public boolean isFlag_medical() {
            return flag_medical;
        }

        public void setFlag_medical(boolean flag_medical) {
            this.flag_medical = flag_medical;
        }

        public String getIllness_year_format() {
            return illness_year_format;
        }

        public void setIllness_year_format(String illness_year_format) {
            this.illness_year_format = illness_year_format;
        }

        public int getIllness_year() {
            return illness_year;
        }

        public void setIllness_year(int illness_year) {
            this.illness_year = illness_year;
        }

        public String getMedication() {
            return medication;
        }

        public void setMedication(String medication) {
            this.medication = medication;
        }

        public String getMedical_history_format() {
            return medical_history_format;
        }

        public void setMedical_history_format(String medical_history_format) {
            this.medical_history_format = medical_history_format;
        }

        public String getOther_disease_content() {
            return other_disease_content;
        }

        public void setOther_disease_content(String other_disease_content) {
            this.other_disease_content = other_disease_content;
        }

        public String getMedication_begin_at() {
            return medication_begin_at;
        }

        public void setMedication_begin_at(String medication_begin_at) {
            this.medication_begin_at = medication_begin_at;
        }

        public String getMedication_ADR_other_disease() {
            return medication_ADR_other_disease;
        }

        public void setMedication_ADR_other_disease(String medication_ADR_other_disease) {
            this.medication_ADR_other_disease = medication_ADR_other_disease;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public List<String> getMedical_history() {
            return medical_history;
        }

        public void setMedical_history(List<String> medical_history) {
            this.medical_history = medical_history;
        }

        public List<String> getMedication_ADR() {
            return medication_ADR;
        }

        public void setMedication_ADR(List<String> medication_ADR) {
            this.medication_ADR = medication_ADR;
        }
    }
}
