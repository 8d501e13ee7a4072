/*
 * Holds one blood-pressure chart for a user: date gives the x-axis labels, and sbp, dbp and pulse
 * each give a series of points. In each two-element inner list the first element indexes the x
 * axis, so [2, 130] puts 130 at the third date.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's blood-pressure chart: the dates of the x axis and, per series, [x index, value]
 * pairs.
 */
public class BloodYInfo extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String user_name;
        private List<String> date;
        private List<List<Integer>> sbp;
        private List<List<Integer>> dbp;
        private List<List<Integer>> pulse;

        public String getUser_name() {
            return user_name;
        }

        public List<String> getDate() {
            return date;
        }

        public List<List<Integer>> getSbp() {
            return sbp;
        }

        public List<List<Integer>> getDbp() {
            return dbp;
        }

        public List<List<Integer>> getPulse() {
            return pulse;
        }
    }
}
