/*
 * Response for one consultation's diagnosis screen: data holds the ids, complaint, advice,
 * signature photo and time, the patient's card and the diagnoses given. Fields are public and
 * mostly strings, so numbers such as age arrive as text.
 */
package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/** One consultation (performance) awaiting or holding a diagnosis: the patient, the complaint and the diagnosis given. */
public class DiagnosisDetail extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public int id;
        public String patient_id;
        public String chief_complaint;
        public String doctor_advise;
        public String sign_photo;
        public String diagnosis_time;
        public PatientInfoBean patient_info;
        /**
         * Each entry is one code with its text, in the same shape as DiagnosisType.DataBean.
         */
        public List<DiagnosisBean> diagnosis;

        public String getDiagnosis_time() {
            return diagnosis_time;
        }

        public static class PatientInfoBean implements Serializable {
            public String name;
            public String sex;
            public String age;
            public String dept_name;
        }

        public static class DiagnosisBean implements Serializable {
            public String code;
            public String detail;
        }
    }
}
