/*
 * Holds a list of reservation rows joining a person's name, sex, bday, cell and photo with the
 * reserved date, time span, doc_name, status and visit_date, mostly as strings.
 */
package com.dorratro.doctor.entity.zhinengyujing;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ReserveStatusReturn extends BaseModel {
    public List<DataBean> data;

    public static class DataBean{
        public String id;
        public String name;
        public String sex;
        public String bday;
        public String cell;
        public String reserve_date;
        public String time_from;
        public String time_to;
        public String doc_name;
        public String status;
        public String visit_date;
        public String photo;
        /**
         * The only numeric field in the row; status and the dates stay strings and need parsing
         * before comparison.
         */
        public int visit_num;

    }
}
