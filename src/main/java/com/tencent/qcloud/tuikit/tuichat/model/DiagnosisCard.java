/*
 * Holds a diagnosis card message: an ID, a message text and a nested BusinessDataBean whose
 * patient and diagnosis getters turn null or empty values into "".
 */
package com.tencent.qcloud.tuikit.tuichat.model;

import android.text.TextUtils;

public class DiagnosisCard {

    /**
     * Public fields; direct reads skip the normalization that the nested getters do.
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
         * service_performance_id has no such fallback, so its getter can return null.
         */
        public String service_performance_id;
        public String quasi_diagnosis;
        public String visit_patient;

        public String getService_performance_id() {
            return service_performance_id;
        }

        public void setService_performance_id(String service_performance_id) {
            this.service_performance_id = service_performance_id;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so the result is never null; a value of
         * " " is not empty and is returned as is.
         */
        public String getVisit_patient() {
            if(TextUtils.isEmpty(visit_patient)){
                return "";
            }
            return visit_patient;
        }

        public void setVisit_patient(String visit_patient) {
            this.visit_patient = visit_patient;
        }

        /**
         * The emptiness test reads quasi_diagnosis. Returns "" for both null and empty, otherwise
         * the diagnosis itself.
         */
        public String getQuasi_diagnosis() {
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
