/*
 * Reply model for home task execution. data holds the streak status with its remark, a link to
 * more detail, and a list of TaskDataBean. There is one TaskDataBean per task type, with label,
 * counts, average rate, daily average and the page it opens.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * How the patient carried out his home tasks over a period: the streak, and per task type the
 * done and planned counts and the rate.
 */
public class HomeTaskExecutionResponse extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A Java int, so 0 when unset; the remark is kept as separate text.
         */
        private int continuous_status;
        private String continuous_remark;
        /**
         * This link belongs to the whole list, while each task carries its own jump_url.
         */
        private String more_jump_url;
        private List<TaskDataBean> data;

        public int getContinuous_status() {
            return continuous_status;
        }

        public String getContinuous_remark() {
            return continuous_remark;
        }

        public String getMore_jump_url() {
            return more_jump_url;
        }

        public List<TaskDataBean> getData() {
            return data;
        }

        public static class TaskDataBean implements Serializable {
            private String type;
            private String lable;
            /**
             * Both counts are ints defaulting to 0; avg_rate arrives as text and is not derived
             * from them here, so a total of 0 causes no division.
             */
            private int current_cnt;
            private int total_cnt;
            private String avg_rate;
            /** The task's daily average, shown as is. */
            private String avg_day;
            /** Page the task opens; empty when it opens none. */
            private String jump_url;

            public String getType() {
                return type;
            }

            public String getLable() {
                return lable;
            }

            public int getCurrent_cnt() {
                return current_cnt;
            }

            public int getTotal_cnt() {
                return total_cnt;
            }

            public String getAvg_rate() {
                return avg_rate;
            }

            public String getAvg_day() {
                return avg_day;
            }

            public String getJump_url() {
                return jump_url;
            }
        }
    }
}
