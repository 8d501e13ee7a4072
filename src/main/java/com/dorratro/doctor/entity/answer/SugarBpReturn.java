/*
 * Carries one page of blood-pressure readings through getData's DataBean: the overall count and a
 * list of readings. Each reading holds systolic, diastolic and pulse values as text, plus an int
 * grade in point.
 */
package com.dorratro.doctor.entity.answer;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a patient's blood-pressure records; point grades each (0 normal, 1 high, else low).
 */
public class SugarBpReturn extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String create_at;
            private String sbp;
            private String dbp;
            private String pulse;
            private String origin;
            private String upload_way;
            /**
             * An int, so an absent key reads as 0, which the grading rule counts as normal. Any
             * value other than 0 and 1, such as 2 or -1, is graded low.
             */
            private int point;

            public String getCreate_at() {
                return create_at;
            }

            public String getSbp() {
                return sbp;
            }

            public String getDbp() {
                return dbp;
            }

            public String getPulse() {
                return pulse;
            }

            public String getOrigin() {
                return origin;
            }

            public String getUpload_way() {
                return upload_way;
            }

            public int getPoint() {
                return point;
            }
        }
    }
}
