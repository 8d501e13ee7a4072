/*
 * Carries the detail payload of a service package response. The outer class, built on BaseModel,
 * wraps one DataDTO that holds the doctor's career and package state, and callers reach each value
 * through getData() and then the nested getters. Nothing is computed or checked: each setter
 * stores its argument and each getter returns the stored field. Fields that are never filled keep
 * Java defaults of 0, false or null.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

public class ServicePackageDetailResponse extends BaseModel {

    /**
     * Null until setData is called or the field is filled from a response, so getData() followed
     * by a nested getter throws a NullPointerException when the payload is absent.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private int doc_career_status;

        private String career_message;
        //未认证的资质凭证
        private String unproved_doc_detail_img;

        //是否可以开通
        private boolean dept_limit;
        //dept_limit为true时的提示语
        private String dept_support_content;

        /**
         * 医生后台服务包CAREER状态 0 不显示未开通 1 审核中显示开通中 2 SST返回正常时显示已开通。
         */

        private int doc_status;
        /**
         * An int here, while ServicePackageDocSwitchResponse declares is_open_buy as a boolean, so
         * the two values need a conversion before they can be compared or copied.
         */
        private int is_open_buy;
        private String message;
        //长远开关id
        private int career_id;
        private String doc_package_id;
        private String doc_detail_img;

        private boolean added;

        public int getDoc_career_status() {
            return doc_career_status;
        }

        public void setDoc_career_status(int doc_career_status) {
            this.doc_career_status = doc_career_status;
        }

        public String getCareer_message() {
            return career_message;
        }

        public void setCareer_message(String career_message) {
            this.career_message = career_message;
        }

        public String getUnproved_doc_detail_img() {
            return unproved_doc_detail_img;
        }

        public void setUnproved_doc_detail_img(String unproved_doc_detail_img) {
            this.unproved_doc_detail_img = unproved_doc_detail_img;
        }

        /**
         * Any int is accepted. A value such as 3 is stored and returned as it is, so code that
         * switches on the states listed above needs its own default branch.
         */
        public int getDoc_status() {
            return doc_status;
        }

        public void setDoc_status(int doc_status) {
            this.doc_status = doc_status;
        }

        public int getIs_open_buy() {
            return is_open_buy;
        }

        public void setIs_open_buy(int is_open_buy) {
            this.is_open_buy = is_open_buy;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCareer_id() {
            return career_id;
        }

        public void setCareer_id(int career_id) {
            this.career_id = career_id;
        }

        public String getDoc_package_id() {
            return doc_package_id;
        }

        public void setDoc_package_id(String doc_package_id) {
            this.doc_package_id = doc_package_id;
        }

        public String getDoc_detail_img() {
            return doc_detail_img;
        }

        public void setDoc_detail_img(String doc_detail_img) {
            this.doc_detail_img = doc_detail_img;
        }

        public boolean isDept_limit() {
            return dept_limit;
        }

        public void setDept_limit(boolean dept_limit) {
            this.dept_limit = dept_limit;
        }

        public String getDept_support_content() {
            return dept_support_content;
        }

        public void setDept_support_content(String dept_support_content) {
            this.dept_support_content = dept_support_content;
        }

        public boolean isAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }
    }
}
