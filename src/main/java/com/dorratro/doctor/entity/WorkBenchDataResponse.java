/*
 * Holds the workbench counters: data is a list of entries, each with a jump_url, a key, a count
 * with its unit and params, while other holds named counts with workroom_id and tab.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class WorkBenchDataResponse extends BaseModel {


    /**
     * data : [{"jump_url":"diagnosis-post","name":"待接诊咨询","key":"today_cure","num":0,"params":{"tab":1},"unit":"项"},{"jump_url":"diagnosis-today_book, fast","name":"今日待诊","key":"today_book","num":0,"params":{"tab":2},"unit":"项"},{"jump_url":"service_package-service_package_order_index","name":"待处理服务包微信支付","key":"pending_service_pack_order","num":0,"params":{"tab":2},"unit":"项"}]
     * other : [{"name":"本月到期避孕套补发","num":0,"params":{"workroom_id":372,"tab":2}},{"name":"今日供货订单","num":0,"params":{"workroom_id":372,"tab":2}},{"name":"预计今日到期GIP","num":0,"params":{"tab":2,"workroom_id":372}}]
     * action_key :
     * title :
     */

    public String action_key;
    public String title;
    public List<DataBean> data;
    /**
     * The sample's other entries carry only name, num and params with workroom_id and tab, exactly
     * the shape of StationMmcResponse.DataBean.
     */
    public List<StationMmcResponse.DataBean> other;

    public static class DataBean {
        /**
         * jump_url : diagnosis-post
         * name : 待接诊咨询
         * key : today_cure
         * num : 0
         * params : {"tab":1}
         * unit : 项
         */

        public String jump_url;
        public String name;
        public String key;
        public int num;
        public ParamsBean params;
        public String unit;

        /**
         * Covers every param an entry may carry; in the sample each data entry sends only tab, 1
         * for today_cure and 2 for today_book.
         */
        public static class ParamsBean {
            public int tab;
            public String bind_start_date;
            public String bind_end_date;
            public String mmc_start_date;
            public String mmc_end_date;
            public String group_key;
            public int workroom_id;
        }
    }


}
