/*
 * Holds the service's settings under data: switch and audit flags, a license status code and
 * message, prices kept as text, service hours and tip texts.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

/**
 * 图文首页api返回
 */

public class TwResponse extends CommonReturn {



    /**
     * status : success
     * msg : 图文服务接口
     */

    public DataBean data;

    public static class DataBean {
        public boolean is_open;
        public boolean is_switch_disable;
        public boolean is_audit_pass;
        public int license_status;
        public String price;
        public String report_price;
        public String drug_price;
        public boolean price_editable;
        public String service_time_from;
        public String service_time_to;
        public String license_msg;
        public String info;
        public String switch_disable_tips;
        /**
         * These four are boxed Boolean, so unlike the fields above they stay null when not set,
         * and unboxing one directly in a condition then throws NullPointerException.
         */
        public Boolean is_setting;
        public Boolean is_apply;//是否打开图文服务开关申请页
        public Boolean is_report_open;
        public Boolean is_drug_open;
    }
}
