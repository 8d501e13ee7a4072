/*
 * Models a response whose data object groups doc_info, career_field and ehosp_info with the int
 * values is_cert, is_ehosp and audit_license_num. Each nested DTO is static and exposes private
 * fields only through getter and setter pairs. File lists arrive as ImgData objects, while
 * ProfessionalAuthIHospitalRequest sends the same keys as lists of path strings. A list read here
 * therefore can't be passed to the request's setters without mapping each item to a string. Every
 * nested object may be null when its key is missing.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.studio.model.ImgData;

import java.util.List;

public class ProfessionalAuthIHospitalResponse extends BaseModel {

    /**
     * Null until set or parsed, so callers check it before reaching any getter below.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Holds the top-level payload. is_cert, is_ehosp and audit_license_num are ints, not booleans,
     * so a flag check compares against a number, and a value never set reads as 0.
     */
    public static class DataDTO {
        /**
         * career_field : {"key":"career_id","required":true,"title":"行医资质"}
         * is_cert : 1
         * is_ehosp : 0
         * audit_license_num : 1
         */

        private DocInfoDTO doc_info;
        /**
         * Holds one field's key, required flag and title; see CareerFieldDTO.
         */
        private CareerFieldDTO career_field;
        private int is_cert;
        private int is_ehosp;
        private int audit_license_num;
        /**
         * Null when the response has no ehosp_info object, in which case none of the EhospInfoDTO
         * values are available.
         */
        private EhospInfoDTO ehosp_info;

        public DocInfoDTO getDoc_info() {
            return doc_info;
        }

        public void setDoc_info(DocInfoDTO doc_info) {
            this.doc_info = doc_info;
        }

        public CareerFieldDTO getCareer_field() {
            return career_field;
        }

        public void setCareer_field(CareerFieldDTO career_field) {
            this.career_field = career_field;
        }

        public int getIs_cert() {
            return is_cert;
        }

        public void setIs_cert(int is_cert) {
            this.is_cert = is_cert;
        }

        public int getIs_ehosp() {
            return is_ehosp;
        }

        public void setIs_ehosp(int is_ehosp) {
            this.is_ehosp = is_ehosp;
        }

        public EhospInfoDTO getEhosp_info() {
            return ehosp_info;
        }

        public void setEhosp_info(EhospInfoDTO ehosp_info) {
            this.ehosp_info = ehosp_info;
        }

        public int getAudit_license_num() {
            return audit_license_num;
        }

        public void setAudit_license_num(int audit_license_num) {
            this.audit_license_num = audit_license_num;
        }

        /**
         * Holds doc_info. Its ids are Strings except doc_id, which is an int, so compare hosp_id
         * or dept_id as text, for example "12", not as numbers.
         */
        public static class DocInfoDTO {
            /**
             * career_id : 1
             * hosp_id : 12
             * dept_id : 100
             * job_rank : 1
             * dept_name : (测试)耳科222
             * career_name : 中医
             */

            private String career_id;
            private String name;
            private String hosp_id;
            private String dept_id;
            private String job_rank;
            private String hosp_name;
            private String dept_name;
            private String career_name;
            private String job_rank_name;
            private int doc_id;
            /**
             * The one boolean in this DTO, read through isIs_job_rank_cert per the bean naming
             * rule for a field named is_job_rank_cert.
             */
            private boolean is_job_rank_cert;

            public boolean isIs_job_rank_cert() {
                return is_job_rank_cert;
            }

            public void setIs_job_rank_cert(boolean is_job_rank_cert) {
                this.is_job_rank_cert = is_job_rank_cert;
            }

            public String getCareer_id() {
                return career_id;
            }

            public void setCareer_id(String career_id) {
                this.career_id = career_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHosp_id() {
                return hosp_id;
            }

            public void setHosp_id(String hosp_id) {
                this.hosp_id = hosp_id;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getJob_rank() {
                return job_rank;
            }

            public void setJob_rank(String job_rank) {
                this.job_rank = job_rank;
            }

            public String getHosp_name() {
                return hosp_name;
            }

            public void setHosp_name(String hosp_name) {
                this.hosp_name = hosp_name;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getCareer_name() {
                return career_name;
            }

            public void setCareer_name(String career_name) {
                this.career_name = career_name;
            }

            public String getJob_rank_name() {
                return job_rank_name;
            }

            public void setJob_rank_name(String job_rank_name) {
                this.job_rank_name = job_rank_name;
            }

            /**
             * license_img is a list of ImgData objects here, while PersonalProfile's docinfo keeps
             * license_img as a single string.
             */
            public List<ImgData> getLicense_img() {
                return license_img;
            }

            public void setLicense_img(List<ImgData> license_img) {
                this.license_img = license_img;
            }

            /**
             * Declared after its accessors; its position in the class does not change how it is
             * filled.
             */
            private List<ImgData> license_img;

            public int getDoc_id() {
                return doc_id;
            }

            public void setDoc_id(int doc_id) {
                this.doc_id = doc_id;
            }
        }

        /**
         * Holds a key, a required flag and a title for one field. In the sample the key is
         * career_id, which matches a field name in ProfessionalAuthIHospitalRequest and in
         * DocInfoDTO. required stays false until set.
         */
        public static class CareerFieldDTO {
            /**
             * key : career_id
             * required : true
             * title : 行医资质
             */

            private String key;
            private boolean required;
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isRequired() {
                return required;
            }

            public void setRequired(boolean required) {
                this.required = required;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Holds ehosp_info: the submitted id_no, mail, file lists and work photos, plus status,
         * audit and deny fields and timestamps. The sample file entries carry the keys of
         * UploadResourceReturn.DataBean, and the first sample also has ext and image_data.
         */
        public static class EhospInfoDTO {
            /**
             * doc_id : 1
             * id_licenses : [{"path_file":"/huiyi/proxy/static/uploads/licenses/mStudio_hYumLZ.jpg?v=1","create_time":"","ext":"jpg","content_type":"image/jpeg","image_data":"","original_filename":"mStudio.jpg","filesize":222034,"filepath":"/www/mdoc-private/static/uploads/licenses/mStudio_hYumLZ.jpg","filename":"mStudio","url":"/huiyi/proxy/static/uploads/licenses/mStudio_hYumLZ.jpg?v=1","create_user_id":"","mini_url":"/huiyi/proxy/static/uploads/licenses/mStudio_hYumLZ.jpg?v=1"}]
             * pc_licenses : [{"path_file":"/ymt/upload/1/qqq.jpg","original_filename":"qqq.jpg","content_type":"image/jpeg","filesize":47718,"create_time":"2023-03-27 16:18:43.0","filepath":"/ymt/upload/1/qqq.jpg","create_user_id":"1","url":"/ymt/upload/1/qqq.jpg","filename":"","mini_url":"/ymt/upload/1/qqq.jpg"}]
             * qc_licenses : []
             * tc_licenses : []
             * work_photos : ["1","2","3","4","5"]
             * beian_location : 位置信息
             * updated_at : 11-21 17:07
             * status_desc : 待审核
             * audit_at :
             * audit_by : 0
             * deny_reason :
             * deny_reason_desc :
             * other_reasons :
             * status : 1
             * created_at : 11-21 17:07
             * id : 6
             */

            private int doc_id;
            /**
             * id_no and mail share names with fields of ProfessionalAuthIHospitalRequest, but no
             * code here links the two objects.
             */
            private String id_no;
            private String mail;
            /**
             * Lists of ImgData objects, in contrast to the path strings the request sends under
             * the same keys. An empty list and a null list can both occur, so callers check for
             * both.
             */
            private List<ImgData> id_licenses;
            private List<ImgData> pc_licenses;
            private List<ImgData> qc_licenses;
            private List<ImgData> tc_licenses;
            /**
             * The element type is unspecified. The sample shows strings, so callers need a cast or
             * an instanceof check before use.
             */
            private List<?> work_photos;
            private String beian_location;
            private String updated_at;
            private String status_desc;
            private String audit_at;
            /**
             * A String although the sample shows 0, so compare it as text, not as a number.
             */
            private String audit_by;
            private String deny_reason;
            private String deny_reason_desc;
            private String other_reasons;
            /**
             * Numeric status paired with the status_desc text. Nothing here derives one from the
             * other, so both come from the server.
             */
            private int status;
            /**
             * created_at, updated_at and audit_at are display strings with no parsing here.
             */
            private String created_at;
            private int id;

            public void setMail(String mail) {
                this.mail = mail;
            }

            public String getMail() {
                return mail;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getDoc_id() {
                return doc_id;
            }

            public void setDoc_id(int doc_id) {
                this.doc_id = doc_id;
            }

            public String getId_no() {
                return id_no;
            }

            public void setId_no(String id_no) {
                this.id_no = id_no;
            }

            public List<ImgData> getId_licenses() {
                return id_licenses;
            }

            public void setId_licenses(List<ImgData> id_licenses) {
                this.id_licenses = id_licenses;
            }

            public List<ImgData> getPc_licenses() {
                return pc_licenses;
            }

            public void setPc_licenses(List<ImgData> pc_licenses) {
                this.pc_licenses = pc_licenses;
            }

            public List<ImgData> getQc_licenses() {
                return qc_licenses;
            }

            public void setQc_licenses(List<ImgData> qc_licenses) {
                this.qc_licenses = qc_licenses;
            }

            public List<ImgData> getTc_licenses() {
                return tc_licenses;
            }

            public void setTc_licenses(List<ImgData> tc_licenses) {
                this.tc_licenses = tc_licenses;
            }

            public List<?> getWork_photos() {
                return work_photos;
            }

            public void setWork_photos(List<?> work_photos) {
                this.work_photos = work_photos;
            }

            public String getBeian_location() {
                return beian_location;
            }

            public void setBeian_location(String beian_location) {
                this.beian_location = beian_location;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public void setStatus_desc(String status_desc) {
                this.status_desc = status_desc;
            }

            public String getAudit_at() {
                return audit_at;
            }

            public void setAudit_at(String audit_at) {
                this.audit_at = audit_at;
            }

            public String getAudit_by() {
                return audit_by;
            }

            public void setAudit_by(String audit_by) {
                this.audit_by = audit_by;
            }

            public String getDeny_reason() {
                return deny_reason;
            }

            public void setDeny_reason(String deny_reason) {
                this.deny_reason = deny_reason;
            }

            public String getDeny_reason_desc() {
                return deny_reason_desc;
            }

            public void setDeny_reason_desc(String deny_reason_desc) {
                this.deny_reason_desc = deny_reason_desc;
            }

            public String getOther_reasons() {
                return other_reasons;
            }

            public void setOther_reasons(String other_reasons) {
                this.other_reasons = other_reasons;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

        }
    }
}
