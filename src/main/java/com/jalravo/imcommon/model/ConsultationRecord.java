/*
 * Carries a consultation record message: a businessID, a text message, and a nested bean with the
 * service performance id, quasi diagnosis and chief complaint. Fields are public and also have
 * plain getters and setters, and no accessor changes or defaults a value.
 */
package com.jalravo.imcommon.model;

public class ConsultationRecord {

    public String businessID;
    public String message;
    public BusinessDataBean businessData;

    /**
     * Returns the field as stored, so null stays null, unlike the empty-string fallbacks in
     * DiagnosisCard.
     */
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

    /**
     * The fully qualified return type names the same nested BusinessDataBean declared below.
     */
    public com.jalravo.imcommon.model.ConsultationRecord.BusinessDataBean getBusinessData() {
        return businessData;
    }

    public void setBusinessData(com.jalravo.imcommon.model.ConsultationRecord.BusinessDataBean businessData) {
        this.businessData = businessData;
    }

    /**
     * Nested payload whose snake_case field names are used unchanged by these accessors; any
     * name-based mapping must match these exact spellings.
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
