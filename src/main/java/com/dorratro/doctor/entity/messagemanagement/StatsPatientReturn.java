/*
 * Carries a list of per-date statistics, each entry giving a date with a total count and an alarm
 * count.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class StatsPatientReturn extends BaseModel {


    /**
     * code : 200
     * msg : success
     * data : [{"date":"2020-10-01","total_num":"5","alarm_num":"10"},{"date":"2020-09-01","total_num":"10","alarm_num":"10"},{"date":"2020-08-01","total_num":"15","alarm_num":"10"},{"date":"2020-07-01","total_num":"5","alarm_num":"10"},{"date":"2020-06-01","total_num":"5","alarm_num":"10"},{"date":"2020-05-01","total_num":"5","alarm_num":"10"}]
     * msg_details :
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * date : 2020-10-01
         * total_num : 5
         * alarm_num : 10
         */

        public String date;
        /**
         * Both counts are strings, as in the sample, so totals or chart values need parsing first;
         * in the sample the entries run from the newest month back.
         */
        public String total_num;
        public String alarm_num;
    }
}
