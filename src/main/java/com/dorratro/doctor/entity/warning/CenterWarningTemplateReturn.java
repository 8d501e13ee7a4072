/*
 * Holds the parsed response carrying the centre's warning thresholds: a list of DataBean entries,
 * each with a start and end glucose bound for five time slots and start and end bounds for
 * systolic and diastolic pressure. The class has no setters, so the fields are filled only when a
 * response is deserialized, and callers read them back through the getters.
 */
package com.dorratro.doctor.entity.warning;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The centre's warning template (the first item): glucose bounds per time slot and blood-pressure
 * bounds.
 */
public class CenterWarningTemplateReturn extends BaseModel {

    /**
     * Null when the response has no data field, so a caller taking the first entry must check for
     * null and for an empty list first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Glucose bounds are floats so they can carry decimals, while the blood-pressure bounds
         * below are whole ints. Any bound missing from the response reads as 0, not null, because
         * every field is a primitive.
         */
        private float bg_dawn_start;
        private float bg_dawn_end;
        private float bg_empty_start;
        private float bg_empty_end;
        private float bg_before_start;
        private float bg_before_end;
        private float bg_after_start;
        private float bg_after_end;
        private float bg_sleep_start;
        private float bg_sleep_end;
        private int sbp_start;
        private int sbp_end;
        private int dbp_start;
        private int dbp_end;

        public float getBg_dawn_start() {
            return bg_dawn_start;
        }

        public float getBg_dawn_end() {
            return bg_dawn_end;
        }

        public float getBg_empty_start() {
            return bg_empty_start;
        }

        public float getBg_empty_end() {
            return bg_empty_end;
        }

        public float getBg_before_start() {
            return bg_before_start;
        }

        public float getBg_before_end() {
            return bg_before_end;
        }

        public float getBg_after_start() {
            return bg_after_start;
        }

        public float getBg_after_end() {
            return bg_after_end;
        }

        public float getBg_sleep_start() {
            return bg_sleep_start;
        }

        public float getBg_sleep_end() {
            return bg_sleep_end;
        }

        public int getSbp_start() {
            return sbp_start;
        }

        public int getSbp_end() {
            return sbp_end;
        }

        public int getDbp_start() {
            return dbp_start;
        }

        public int getDbp_end() {
            return dbp_end;
        }
    }
}
