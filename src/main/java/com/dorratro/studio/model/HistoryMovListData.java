/*
 * Reply model for step history: each DataBean pairs a day's motion_at text with its step count.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's step counts by day; the rows sit one level down, in data.data.
 */
public class HistoryMovListData extends BaseModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String motion_at;
            /**
             * Defaults to 0, so an unset count cannot be told apart from a day with no steps.
             */
            private int step;

            public String getMotion_at() {
                return motion_at;
            }

            public int getStep() {
                return step;
            }
        }
    }
}
