/*
 * Holds a list of visit records, each with a level name, a level value, a visit date and the
 * user's id, all as strings.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class SurveyReturn extends BaseModel {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * visit_name : 1级
         * visit_level : 1
         * visit_at : 2020-10-13
         */

        public String visit_name;
        public String visit_level;
        public String visit_at;
        public String user_id;
    }
}
