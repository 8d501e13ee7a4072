/*
 * Carries a diagnosis card message: businessID, message text and a nested bean with the service
 * performance id, the visiting patient and a quasi diagnosis. Two of the nested getters replace
 * null or empty values with "", so display code can use them directly.
 */
package com.jalravo.imcommon.model;

import android.text.TextUtils;

public class DiagnosisCard {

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

        public String service_performance_id;
        public String visit_patient;
        public String quasi_diagnosis;

        /**
         * Returns the raw field; unlike the two getters below it can return null.
         */
        public String getService_performance_id() {
            return service_performance_id;
        }

        public void setService_performance_id(String service_performance_id) {
            this.service_performance_id = service_performance_id;
        }

        public String getVisit_patient() {
            // TextUtils.isEmpty covers both null and "", so either yields ""; a value such as "Li"
            // is returned as is.
            if(TextUtils.isEmpty(visit_patient)){
                return "";
            }
            return visit_patient;
        }

        public void setVisit_patient(String visit_patient) {
            this.visit_patient = visit_patient;
        }

        public String getQuasi_diagnosis() {
            // Same fallback as getVisit_patient: a null or empty diagnosis comes back as "" rather
            // than null.
            if(TextUtils.isEmpty(quasi_diagnosis)){
                return "";
            }
            return quasi_diagnosis;
        }

        public void setQuasi_diagnosis(String quasi_diagnosis) {
            this.quasi_diagnosis = quasi_diagnosis;
        }
    }
}
