/*
 * Reply whose result wraps a dayItems list. Each item holds a patientId, a time and the readings
 * weight, urine, water, systolic, diastolic, heartRate and bloodSugar, all strings.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取今天心率及血糖
 */

public class SignStatisticsReturn extends BaseModel {
    public ResultBean result;

    public static class ResultBean {
        public List<DayItemsBean> dayItems;
        /**
         * Same fields as SignHistoriesReturn.ResultBean but a separate type, so the two are not
         * interchangeable.
         */
        public static class DayItemsBean {
            public String dataCreateTime;
            public String patientId;
            public String weight;
            public String urine;
            public String water;
            public String systolic;
            public String diastolic;
            public String heartRate;
            public String bloodSugar;
        }
    }
}
