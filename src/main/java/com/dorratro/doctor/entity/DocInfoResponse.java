/*
 * Models a doctor profile response and reconciles two copies of the profile. Data holds the
 * submitted check_info and the current doc_info as DocInfo objects, AuthInfo records for career
 * and ehosp, and per-field apply flags. initCheckInfo must run after data is filled: it makes
 * check_info point at doc_info, then copies back each submitted field group whose apply flag is
 * true. DocInfo and NewLicense mostly pair their public fields with getters and setters, and
 * NewLicense groups four LicenseImgData lists of ImgData.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.studio.model.ImgData;

import java.util.List;

public class DocInfoResponse extends BaseModel {

    public Data data;

    //初始化当前选中的选项
    public void initCheckInfo() {


        // Keeps the submitted values before the swap. Needs data non-null, and check_info non-null
        // whenever any apply flag is true, or a NullPointerException follows. Example: with only
        // name_apply_flag true, the result shows every doc_info field except name, which comes
        // from the submitted check_info.
        DocInfo check_info = data.check_info;
        // After this line check_info and doc_info refer to the same DocInfo object, so each copy
        // below also changes what doc_info holds. A second call finds check_info already equal to
        // doc_info, so it copies fields onto themselves and changes nothing.
        data.check_info = data.doc_info;

        if (data.name_apply_flag) {
            data.check_info.name = check_info.name;
        }

        if (data.career_apply_flag) {
            data.check_info.career_id = check_info.career_id;
            data.check_info.career_name = check_info.career_name;
        }

        if(data.dept_apply_flag){
            data.check_info.dept_name = check_info.dept_name;
            data.check_info.dept_id = check_info.dept_id;
        }

        if(data.job_rank_apply_flag){
            data.check_info.job_rank_name = check_info.job_rank_name;
            data.check_info.job_rank = check_info.job_rank;
        }

        if(data.hosp_apply_flag){
            data.check_info.hosp_name = check_info.hosp_name;
            data.check_info.hosp_id = check_info.hosp_id;
        }

        if(data.license_apply_flag){
            // Copies the list reference, not its items, so both holders share one list of ImgData.
            data.check_info.license_img = check_info.license_img;
        }
    }

    public static class Data {

        /**
         * 用户填报的信息
         */
        public DocInfo check_info;


        /**
         * 用户信息
         */
        public DocInfo doc_info;


        /**
         * 用户授权标识信息
         */
        public AuthInfo career_info;

        /**
         * 用户e互联授权标识信息
         */
        public AuthInfo ehosp_info;

        /**
         * 是否展示授权标识
         */
        public boolean career_show_flag;
        /**
         * 是否展示互联授权标识
         */
        public boolean ehosp_show_flag;
        /**
         * Each apply flag picks a field group that initCheckInfo takes from the submitted
         * check_info instead of doc_info; job_rank_apply_flag below is one more such flag.
         */
        public boolean name_apply_flag;
        public boolean career_apply_flag;
        public boolean hosp_apply_flag;
        public boolean dept_apply_flag;
        public boolean license_apply_flag;
        public int is_cert;
        /**
         * The initializer 4 applies when Data is built with new; a value set during
         * deserialization replaces it. The two edit flags below likewise start true.
         */
        public int audit_license_num = 4;
        public boolean job_rank_apply_flag;
        /**
         * 科室是否可编辑
         */
        public boolean dept_edit_flag = true;
        /**
         * 医院是否可编辑
         */
        public boolean hosp_edit_flag = true;
    }

    public static class DocInfo {

    public int id;
    public int member_type;
    /**
     * String fields start as empty strings, so a DocInfo built with new returns an empty string
     * rather than null from these getters until a null is assigned.
     */
    public String career_id="";
    public String name="";
    public String hosp_id="";
    public int sex;
    public String mail="";
    public String cell="";
    public String job_rank="";
    public String photo="";
    public int status;
    public String dept_id="";
    public String hosp_name="";
    public String dept_name="";
    public String career_name="";
    public String job_rank_name="";
    public int auth_v;
    public List<ImgData> license_img;
    /**
     * new_lincense, unlike the other fields, has no getter or setter and is reached directly.
     */
    public NewLicense new_lincense;
    /**
     * The name ehosp_staus is kept as spelled, and its accessors follow it.
     */
    public int ehosp_staus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMember_type() {
        return member_type;
    }

    public void setMember_type(int member_type) {
        this.member_type = member_type;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getJob_rank() {
        return job_rank;
    }

    public void setJob_rank(String job_rank) {
        this.job_rank = job_rank;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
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

    public int getAuth_v() {
        return auth_v;
    }

    public void setAuth_v(int auth_v) {
        this.auth_v = auth_v;
    }

    public List<ImgData> getLicense_img() {
        return license_img;
    }

    public void setLicense_img(List<ImgData> license_img) {
        this.license_img = license_img;
    }

    public int getEhosp_staus() {
        return ehosp_staus;
    }

    public void setEhosp_staus(int ehosp_staus) {
        this.ehosp_staus = ehosp_staus;
    }
}

    /**
     * Groups four license categories, each a LicenseImgData wrapping its own ImgData list; any of
     * the four stays null when unset.
     */
    public static class NewLicense {
        public LicenseImgData id_licenses;
        public LicenseImgData qc_licenses;
        public LicenseImgData pc_licenses;
        public LicenseImgData tc_licenses;

        public LicenseImgData getId_licenses() {
            return id_licenses;
        }

        public void setId_licenses(LicenseImgData id_licenses) {
            this.id_licenses = id_licenses;
        }

        public LicenseImgData getQc_licenses() {
            return qc_licenses;
        }

        public void setQc_licenses(LicenseImgData qc_licenses) {
            this.qc_licenses = qc_licenses;
        }

        public LicenseImgData getPc_licenses() {
            return pc_licenses;
        }

        public void setPc_licenses(LicenseImgData pc_licenses) {
            this.pc_licenses = pc_licenses;
        }

        public LicenseImgData getTc_licenses() {
            return tc_licenses;
        }

        public void setTc_licenses(LicenseImgData tc_licenses) {
            this.tc_licenses = tc_licenses;
        }


        public static class LicenseImgData {
            public List<ImgData> license_img;

            public List<ImgData> getLicense_img() {
                return license_img;
            }

            public void setLicense_img(List<ImgData> license_img) {
                this.license_img = license_img;
            }
        }

    }

    /**
     * auth_v is a String here while DocInfo.auth_v is an int, and career_show_flag is a String
     * here while Data.career_show_flag is a boolean, so values can't be assigned across without
     * conversion.
     */
    public static class AuthInfo {

        public int career_status;
        public String auth_v;
        public int ehosp_status;
        public String reason;
        public String remark;
        public String message;
        public String career_show_flag;
    }
}
