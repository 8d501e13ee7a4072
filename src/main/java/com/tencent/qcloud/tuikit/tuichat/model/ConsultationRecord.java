/*
 * Holds a business message record: an ID, a message text and a nested BusinessDataBean with a
 * service performance id, a quasi diagnosis and a chief complaint.
 */
package com.tencent.qcloud.tuikit.tuichat.model;

public class ConsultationRecord {

    /**
     * Fields are public, so they can be read and written directly as well as through the getters
     * and setters, which add no logic.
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

    /**
     * Unlike the getters in DiagnosisCard's nested class, these return null for unset fields
     * rather than "".
     */
    public static class BusinessDataBean {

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
