/*
 * Models a consultation-result message shaped like the sample in the class comment: an outer
 * record with a business ID and message text wraps a nested object holding the service performance
 * ID, the provisional diagnosis and the chief complaint. Every field is public and also has a
 * plain getter and setter, so it can be filled either by field or by bean property.
 */
package com.jalravo.imres.bean;

public class ConsultationRecord {


    /**
     * businessID : MSG002
     * message : 咨询结果
     * businessData : {"service_performance_id":"3576","quasi_diagnosis":"我诊断结果","chief_complaint":"我问题"}
     */

    public String businessID;
    public String message;
    /**
     * Stays null until it is set, and the getter returns it unchanged, so callers must null-check
     * it before reading nested fields.
     */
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

    /**
     * Static so it can be built without an outer instance; the performance ID is kept as a string
     * although the sample shows a number.
     */
    public static class BusinessDataBean {
        /**
         * service_performance_id : 3576
         * quasi_diagnosis : 我诊断结果
         * chief_complaint : 我问题
         */

        public String service_performance_id;
        public String quasi_diagnosis;
        public String chief_complaint;

        public String getService_performance_id() {
            return service_performance_id;
        }

        public void setService_performance_id(String service_performance_id) {
            this.service_performance_id = service_performance_id;
        }

        public String getQuasi_diagnosis() {
            return quasi_diagnosis;
        }

        public void setQuasi_diagnosis(String quasi_diagnosis) {
            this.quasi_diagnosis = quasi_diagnosis;
        }

        public String getChief_complaint() {
            return chief_complaint;
        }

        public void setChief_complaint(String chief_complaint) {
            this.chief_complaint = chief_complaint;
        }
    }
}
