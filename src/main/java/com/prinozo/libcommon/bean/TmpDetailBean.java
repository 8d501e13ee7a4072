/*
 * The draft arrives wrapped in DataBean, and its diagnosis list reuses the element type of
 * DiagnosisType.
 */
package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/** The saved draft of a diagnosis: complaint, advice and the chosen diagnoses. */
public class TmpDetailBean extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String chief_complaint;
        public String doctor_advise;
        /**
         * The same DiagnosisType.DataBean element serves both search results and the saved draft.
         */
        public List<DiagnosisType.DataBean> quasi_diagnosis;
    }
}
