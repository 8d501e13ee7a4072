/*
 * Reply whose result lists daily records. Each record stores weight, urine, water, systolic,
 * diastolic, heartRate and bloodSugar as strings with a patientId and a time.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取历史签到记录列表
 */

public class SignHistoriesReturn extends BaseModel {
    public List<ResultBean> result;

    public static class ResultBean {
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
