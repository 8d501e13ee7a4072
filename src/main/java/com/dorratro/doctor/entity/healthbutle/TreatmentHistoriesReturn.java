/*
 * Reply whose result lists treatment entries, each with start and end times, an id, int counts and
 * types, and double measurements.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取轮次详情列表
 */

public class TreatmentHistoriesReturn extends BaseModel {
    public List<TreatmentHistorie> result;

    public static class TreatmentHistorie {
        public String startTime;
        /**
         * Mixed types: ultrafiltration is an int while continueTime and drainage are doubles.
         */
        public int ultrafiltration;
        public double continueTime;
        public String concentration;
        public double drainage;
        public int curTimes;
        public String id;
        public int treatmentType;
        public String endTime;
    }
}
