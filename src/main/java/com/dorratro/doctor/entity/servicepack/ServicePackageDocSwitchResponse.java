/*
 * Holds the doctor's service switch settings from a response. The outer class wraps one DataDTO,
 * and callers read values through getData() and the nested accessors. The settings cover the
 * assistant doctor, consultation counts, text consultation, homepage display, open-buy state and a
 * top flag. Nothing is validated or derived: each setter stores a raw field and each getter
 * returns it.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

public class ServicePackageDocSwitchResponse extends BaseModel {

    /**
     * data : {"assistant_doctor_exists":true,"assistant_doctor_name":"",assistant_doctor_id:13,
     * max_wz_times:3,min_wz_times:3,tw_consultation:0,is_homepage_show:false,is_open_buy:false}
     */

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Ints and booleans missing from the response stay at 0 and false, which the field comments
     * below read as not served or not shown, so an absent key and an explicit off cannot be told
     * apart. is_top is a public field with no accessor and is read and written directly.
     */
    public static class DataDTO {
        /**
         * assistant_doctor_exists : true
         * assistant_doctor_name :
         * assistant_doctor_id : 13
         * max_wz_times : 3
         * min_wz_times : 3
         * tw_consultation : 0
         * is_homepage_show : false
         * is_open_buy : false
         */

        //是否设为会诊助理
        private boolean assistant_doctor_exists;
        //会诊助理id
        private int assistant_doctor_id;
        //会诊助理名字
        private String assistant_doctor_name;

        //不收费线上问诊次数 0次表示不服务
        private int max_wz_times;
        //收费线上问诊次数 0次表示不服务
        private int min_wz_times;
        //图文问诊是否服务 0不服务 非0 服务
        private int tw_consultation;
        //精选开关 false不首页 true显示
        private boolean is_homepage_show;

        /**
         * A boolean here, unlike the int of the same name in the detail response.
         */
        private boolean is_open_buy;

        private String open_buy_desc;

        //是否置顶
        public boolean is_top;

        public boolean isAssistant_doctor_exists() {
            return assistant_doctor_exists;
        }

        public void setAssistant_doctor_exists(boolean assistant_doctor_exists) {
            this.assistant_doctor_exists = assistant_doctor_exists;
        }

        public String getAssistant_doctor_name() {
            return assistant_doctor_name;
        }

        public void setAssistant_doctor_name(String assistant_doctor_name) {
            this.assistant_doctor_name = assistant_doctor_name;
        }

        public int getAssistant_doctor_id() {
            return assistant_doctor_id;
        }

        public void setAssistant_doctor_id(int assistant_doctor_id) {
            this.assistant_doctor_id = assistant_doctor_id;
        }

        /**
         * No check ties max_wz_times to min_wz_times. The sample above shows 3 for both, and
         * either one may be set larger than the other.
         */
        public int getMax_wz_times() {
            return max_wz_times;
        }

        public void setMax_wz_times(int max_wz_times) {
            this.max_wz_times = max_wz_times;
        }

        public int getMin_wz_times() {
            return min_wz_times;
        }

        public void setMin_wz_times(int min_wz_times) {
            this.min_wz_times = min_wz_times;
        }

        /**
         * Returns the raw int. Under the field's rule any non-zero value, for example 2, means the
         * service is offered, so test against 0 rather than 1.
         */
        public int getTw_consultation() {
            return tw_consultation;
        }

        public void setTw_consultation(int tw_consultation) {
            this.tw_consultation = tw_consultation;
        }

        /**
         * The is prefix is added to a field name that already starts with is, which gives the pair
         * isIs_homepage_show and setIs_homepage_show.
         */
        public boolean isIs_homepage_show() {
            return is_homepage_show;
        }

        public void setIs_homepage_show(boolean is_homepage_show) {
            this.is_homepage_show = is_homepage_show;
        }

        public boolean isIs_open_buy() {
            return is_open_buy;
        }

        public void setIs_open_buy(boolean is_open_buy) {
            this.is_open_buy = is_open_buy;
        }

        public String getOpen_buy_desc() {
            return open_buy_desc;
        }

        public void setOpen_buy_desc(String open_buy_desc) {
            this.open_buy_desc = open_buy_desc;
        }
    }
}
