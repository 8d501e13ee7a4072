/*
 * Parses a result response whose data object holds audit_days, ehosp_audit_days and an
 * is_ehosp_open flag.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

public class AuthIHospitalResultResponse extends BaseModel {

    /**
     * data : {"audit_days":"1","is_ehosp_open":false,"ehosp_audit_days":"3"}
     */

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * audit_days : 1
         * is_ehosp_open : false
         * ehosp_audit_days : 3
         */

        private String audit_days;
        /**
         * Both day counts are Strings, as in the sample above. Callers must parse them, for
         * example "3" to 3, and must handle null when a key is absent.
         */
        private String ehosp_audit_days;
        private boolean is_ehosp_open;

        public String getAudit_days() {
            return audit_days;
        }

        public void setAudit_days(String audit_days) {
            this.audit_days = audit_days;
        }

        /**
         * The isIs_ prefix follows the bean rule for a boolean field literally named
         * is_ehosp_open; the value is false until set.
         */
        public boolean isIs_ehosp_open() {
            return is_ehosp_open;
        }

        public void setIs_ehosp_open(boolean is_ehosp_open) {
            this.is_ehosp_open = is_ehosp_open;
        }

        public String getEhosp_audit_days() {
            return ehosp_audit_days;
        }

        public void setEhosp_audit_days(String ehosp_audit_days) {
            this.ehosp_audit_days = ehosp_audit_days;
        }
    }
}
