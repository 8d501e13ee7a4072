/*
 * Model extending BaseModel whose data holds three Boolean flags: is_insurance, is_apply and
 * is_audit_pass.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class LiabilityInfo extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * These are boxed Booleans, so each flag can be null as well as true or false, and callers
         * must check for null before unboxing.
         */
        private Boolean is_insurance;
        private Boolean is_apply;
        private Boolean is_audit_pass;

        public Boolean getIs_insurance() {
            return is_insurance;
        }

        public void setIs_insurance(Boolean is_insurance) {
            this.is_insurance = is_insurance;
        }

        public Boolean getIs_apply() {
            return is_apply;
        }

        public void setIs_apply(Boolean is_apply) {
            this.is_apply = is_apply;
        }

        public Boolean getIs_audit_pass() {
            return is_audit_pass;
        }

        public void setIs_audit_pass(Boolean is_audit_pass) {
            this.is_audit_pass = is_audit_pass;
        }
    }
}
