/*
 * Holds a list of hospital project entries under data, each a Serializable DataDTO with titles,
 * links, ids, display switches and a local checked flag. Fields are private and are read or
 * written through getters and setters whose names keep the underscore keys as they stand. Only
 * checked, benefit_activity_coupon_list_url and is_show_benefit_activity_tab have initial values;
 * every other field starts as null or 0.
 */
package com.dorratro.doctor.entity.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PatientHospProjectListResponse extends BaseModel {

    /**
     * data is null until set, and getData returns this same list object, so changes made through
     * it affect this response.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Serializable lets an entry be passed as a whole through Java serialization; its fields are
     * all String, int, boolean or Boolean, which are serializable themselves.
     */
    public static class DataDTO implements Serializable {
        /**
         * hosp_id : 3
         * title : 北京大学肝病研究所
         * saas_project_id : 245
         * target_id:245,
         */
        private String title;
        private String subTitle;
        private String hosp_data_url;
        private String workroom_logo;
        /**
         * Starts as an empty string, so an instance built with the constructor returns a non-null
         * value from the getter until it is set otherwise.
         */
        private String benefit_activity_coupon_list_url="";
        /**
         * hosp_id, saas_project_id and target_id are ints, so a missing value reads as 0 and
         * cannot be told apart from an id of 0.
         */
        private int hosp_id;
        private int saas_project_id;
        /**
         * is_show_ocr and is_show_health_measure_btn are Boolean, not boolean, so their getters
         * can return null; unboxing one in a condition throws NullPointerException when it is
         * unset.
         */
        private Boolean is_show_ocr;
        private Boolean is_show_health_measure_btn;
        private int target_id;
        /**
         * checked is not among the sample's keys; it is selection state kept on the entry, false
         * until setChecked changes it.
         */
        private boolean checked = false;
        private int workroom_type;
        private int _workroom_id;
        private String _business_name;
        /**
         * is_show_benefit_activity_tab is an int flag rather than a boolean, and starts at 0.
         */
        private int is_show_benefit_activity_tab=0;

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getWorkroom_logo() {
            return workroom_logo;
        }

        public void setWorkroom_logo(String workroom_logo) {
            this.workroom_logo = workroom_logo;
        }

        public String getBenefit_activity_coupon_list_url() {
            return benefit_activity_coupon_list_url;
        }

        public void setBenefit_activity_coupon_list_url(String benefit_activity_coupon_list_url) {
            this.benefit_activity_coupon_list_url = benefit_activity_coupon_list_url;
        }

        public int getIs_show_benefit_activity_tab() {
            return is_show_benefit_activity_tab;
        }

        public void setIs_show_benefit_activity_tab(int is_show_benefit_activity_tab) {
            this.is_show_benefit_activity_tab = is_show_benefit_activity_tab;
        }

        public void setIs_show_ocr(Boolean is_show_ocr) {
            this.is_show_ocr = is_show_ocr;
        }

        public int getSaas_project_id() {
            return saas_project_id;
        }

        public void setSaas_project_id(int saas_project_id) {
            this.saas_project_id = saas_project_id;
        }

        public int getTarget_id() {
            return target_id;
        }

        public void setTarget_id(int target_id) {
            this.target_id = target_id;
        }

        public int getHosp_id() {
            return hosp_id;
        }

        public void setHosp_id(int hosp_id) {
            this.hosp_id = hosp_id;
        }

        public Boolean getIs_show_health_measure_btn() {
            return is_show_health_measure_btn;
        }

        public void setIs_show_health_measure_btn(Boolean is_show_health_measure_btn) {
            this.is_show_health_measure_btn = is_show_health_measure_btn;
        }

        public Boolean getIs_show_ocr() {
            return is_show_ocr;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHosp_data_url() {
            return hosp_data_url;
        }

        public void setHosp_data_url(String hosp_data_url) {
            this.hosp_data_url = hosp_data_url;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getWorkroom_type() {
            return workroom_type;
        }

        public void setWorkroom_type(int workroom_type) {
            this.workroom_type = workroom_type;
        }

        public String get_business_name() {
            return _business_name;
        }

        public void set_business_name(String _business_name) {
            this._business_name = _business_name;
        }

        public int get_workroom_id() {
            return _workroom_id;
        }

        public void set_workroom_id(int _workroom_id) {
            this._workroom_id = _workroom_id;
        }
    }
}
