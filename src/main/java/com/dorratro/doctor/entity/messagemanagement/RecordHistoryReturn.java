/*
 * Maps a paged history of health measurements: DataBeanX carries the paging values and page links,
 * and its own data list holds one DataBean per measurement with device, product, body and blood
 * values. Both the outer field and the inner list are named data, so records are reached as
 * data.data.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class RecordHistoryReturn extends BaseModel {


    public DataBeanX data;

    public static class DataBeanX {

        public int current_page;
        public String first_page_url;
        public int from;
        public int last_page;
        public String last_page_url;
        public String next_page_url;
        public String path;
        public int per_page;
        public String prev_page_url;
        public int to;
        public int total;
        public List<DataBean> data;

        public static class DataBean {


            /**user_health_data的id**/
            public String id;
            public String user_id;//用户id
            public String num;//序列号
            /**
             * measure_at is a long because it holds a timestamp number, while create_at and
             * update_at stay as text.
             */
            public long measure_at;//测量时间，时间戳
            public String create_at;//创建时间
            public String update_at;//更新时间
            public String equipment_no;//设备编号
            public int measure_type;//数据分类
            public int product_id;//产品id
            public int pharmacy_id;
            public int pharmacist_id;
            public String weight;
            public String height;
            /**
             * Blood pressure, pulse and glucose are strings, so callers must parse them before any
             * numeric comparison.
             */
            public String sbp;//收缩压
            public String dbp;//舒张压
            public String pulse;//脉率
            public String bg;//血糖
            public int ihb_flg;
            public String motion;
            public String dining_status;
            public String date;
            public String time;
            public String dept_id;
            public int company_id;
            public String bm_flg;
        }
    }
}
