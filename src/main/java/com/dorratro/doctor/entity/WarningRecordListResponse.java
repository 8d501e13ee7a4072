/*
 * Holds a page of measurement records with paging info, the template currently applied and an
 * unread count; each record carries readings and status codes named as in the JSON.
 */
package com.dorratro.doctor.entity;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

/**
 * 患者记录详情界面api返回参数
 */
public class WarningRecordListResponse extends CommonReturn {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public PaginateInfoBean paginate_info;

        /**
         * current_template : {"template_id":2,"template_name":"糖尿病"}
         * total_unread : 1
         */

        public CurrentTemplateBean current_template;
        /**
         * Sent as its own key; it is not computed here from the is_read values of the records in
         * list.
         */
        public int total_unread;

        public static class CurrentTemplateBean {
            public int template_id;
            public String template_name;
        }

        public static class PaginateInfoBean {
            public int prev;
            public int current;
            public int next;
            public int last;
            public int total;
            public int per;
        }

        /**
         * One record; is_read is an int flag rather than a boolean, and bg is the only reading
         * held as a double while the others are ints.
         */
        public static class ListBean {
            public int is_read;
            /**
             * time maps to timeX, and class, a Java keyword that cannot name a field, maps to
             * classX.
             */
            @SerializedName("time")
            public String timeX;
            @SerializedName("class")
            public int classX;

            /**
             * t_id : 4975
             * typeStr : 10
             */

            public double bg;
            public int bg_status;
            public int pulse;
            public int pulse_status;
            public int dbp;
            public int dbp_status;
            public int sbp;
            public int sdp_status;
            public String upload_type;
            public int t_id;
            public String typeStr;
        }
    }
}
