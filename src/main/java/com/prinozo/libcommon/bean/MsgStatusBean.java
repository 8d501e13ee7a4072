/*
 * Response nesting the consultation state two levels deep, data then performance, where the
 * status, countdown and package flags live. Only performance_status can be changed after parsing.
 */
package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/** The state of a chat's consultation (performance): waiting, in progress or over, and its countdown. */
public class MsgStatusBean extends BaseModel {

    public Data data;

    public static class Data implements Serializable {
        public Performance performance;

        public static class Performance implements Serializable {
            /**
             * Boxed, so a missing status reads as null and unboxing it throws.
             */
            private Integer performance_status;
            private boolean count_down_remind;
            /** Seconds left on the countdown. */
            private long expire_in;
            private boolean is_use_service_package_benefit;
            /** Hours the patient may wait for the first answer. */
            private String wait_duration;

            public Integer getPerformance_status() {
                return performance_status;
            }

            public void setPerformance_status(Integer performance_status) {
                this.performance_status = performance_status;
            }

            public boolean getCount_down_remind() {
                return count_down_remind;
            }

            public long getExpire_in() {
                return expire_in;
            }

            public boolean getIs_use_service_package_benefit() {
                return is_use_service_package_benefit;
            }

            public String getWait_duration() {
                return wait_duration;
            }
        }
    }
}
