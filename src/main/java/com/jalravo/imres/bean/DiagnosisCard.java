/*
 * Models a diagnosis message with the same outer layout as a consultation record (business ID,
 * message text, nested business data); here the nested part holds the service performance ID, the
 * visiting patient and the provisional diagnosis.
 */
package com.jalravo.imres.bean;

import android.text.TextUtils;

public class DiagnosisCard {

    /**
     * businessID : MSG002
     * message : 处方
     * businessData : {"service_performance_id":"3247","quasi_diagnosis":"恶心"}
     */

    public String businessID;
    public String message;
    public BusinessDataBean businessData;

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BusinessDataBean getBusinessData() {
        return businessData;
    }

    public void setBusinessData(BusinessDataBean businessData) {
        this.businessData = businessData;
    }

    public static class BusinessDataBean {
        /**
         * service_performance_id : 3247
         * quasi_diagnosis : 恶心
         */

        public String service_performance_id;
        /**
         * Missing from the class-comment sample, so it may arrive absent and stay null.
         */
        public String visit_patient;
        public String quasi_diagnosis;

        public String getService_performance_id() {
            return service_performance_id;
        }

        public void setService_performance_id(String service_performance_id) {
            this.service_performance_id = service_performance_id;
        }

        /**
         * Returns "" for both null and empty, so callers can concatenate or display it without a
         * null check; for example, a missing value yields "" rather than null.
         */
        public String getVisit_patient() {
            if (TextUtils.isEmpty(visit_patient)) {
                return "";
            }
            return visit_patient;
        }

        public void setVisit_patient(String visit_patient) {
            this.visit_patient = visit_patient;
        }

        /**
         * Follows the same null-to-"" rule as getVisit_patient; getService_performance_id has no
         * such guard and can return null.
         */
        public String getQuasi_diagnosis() {
            if (TextUtils.isEmpty(quasi_diagnosis)) {
                return "";
            }
            return quasi_diagnosis;
        }

        public void setQuasi_diagnosis(String quasi_diagnosis) {
            this.quasi_diagnosis = quasi_diagnosis;
        }
    }
}
