/*
 * Reply whose result holds dateItems for the calendar days and firstDayItems with per-treatment
 * details. dayAvg, total, max and min are kept as strings.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取超滤量日历
 */

public class UFVStatisticsReturn extends BaseModel {
    public UFVStatistics result;

    public static class UFVStatistics {
        public List<DateItemsBean> dateItems;
        public List<FirstDayItemsBean> firstDayItems;
        public String dayAvg;
        public String total;
        public String max;
        public String min;

        /**
         * One day: its date, a ufv string and a list of concentrations.
         */
        public static class DateItemsBean {
            public List<String> concentrations;
            public String date;
            public String ufv;
        }

        /**
         * Here ultrafiltration is a double while continueTime and drainage are Strings, unlike in
         * TreatmentHistoriesReturn.
         */
        public static class FirstDayItemsBean {
            public String concentration;
            public String continueTime;
            public int curTimes;
            public String drainage;
            public String endTime;
            public int id;
            public String startTime;
            public int treatmentType;
            public double ultrafiltration;
        }
    }
}
