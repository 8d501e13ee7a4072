/*
 * Models the slider ranges for editing a warning template. There is one DataBean per measure type,
 * giving the slider's scale, the normal range both as values and as percent positions on that
 * scale, and a recommended range. Everything is read-only after deserialization.
 */
package com.dorratro.doctor.entity.warning;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The ranges a warning template's sliders offer, one per measure type: the scale (min, max), the
 * normal range and its position in percent, and the recommended bounds.
 */
public class TemplateAreaReturn extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * type says which measure the entry describes; per the class comment, the list has one
         * entry for each type.
         */
        private int type;
        private float min;
        private float max;
        private float range_min;
        private float range_max;
        /**
         * The positions are whole percents of the min to max scale, already supplied by the
         * response. A slider can place the normal range directly instead of working it out from
         * min and max.
         */
        private int range_min_percent;
        private int range_max_percent;
        private float recommend_min;
        private float recommend_max;

        public int getType() {
            return type;
        }

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
        }

        public float getRange_min() {
            return range_min;
        }

        public float getRange_max() {
            return range_max;
        }

        public int getRange_min_percent() {
            return range_min_percent;
        }

        public int getRange_max_percent() {
            return range_max_percent;
        }

        public float getRecommend_min() {
            return recommend_min;
        }

        public float getRecommend_max() {
            return recommend_max;
        }
    }
}
