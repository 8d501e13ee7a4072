/*
 * Holds one DataBean of readings kept as strings, plus a bg_group list of BgGroupBean entries that
 * pair a bg string with an int dining_status. Most reading getters turn a null or empty field into
 * "-" and store that value back. The bg_status, measure_at and bg_group getters return their field
 * untouched. Because some getters write to their field, the first read changes the object's state.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class FamilyInfo extends BaseModel {
    /**
     * Private with accessors; stays null until setData is called, and getData supplies no default.
     */
    private DataBean data;
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        private String sbp;
        private String dbp;

        /**
         * Returns "-" for null or "" and writes it into sbp, so later reads also return "-". A
         * value such as " " is not equal to "" and is returned as is. Example: sbp null gives "-",
         * while sbp "130" gives "130".
         */
        public String getSbp() {
            if(sbp == null || sbp.equals("")){
                sbp = "-";
            }
            return sbp;
        }

        public void setSbp(String sbp) {
            this.sbp = sbp;
        }

        public String getDbp() {
            if(dbp == null || dbp.equals("")){
                dbp = "-";
            }
            return dbp;
        }

        public void setDbp(String dbp) {
            this.dbp = dbp;
        }

        /**
         * Same placeholder rule as getSbp; getBg_status below has no such rule and can return
         * null.
         */
        public String getBg() {
            if(bg == null || bg.equals("")){
                bg = "-";
            }
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public String getBg_status() {
            return bg_status;
        }

        public void setBg_status(String bg_status) {
            this.bg_status = bg_status;
        }

        private String bg;
        private String bg_status;
        private String height;
        private String weight;
        private String motion;
        private String pulse;
        /**
         * The four *_measure_at getters return their field unchanged, so callers must handle null
         * themselves.
         */
        private String bp_measure_at;
        private String motion_measure_at;
        private String bmi;
        private String wh_measure_at;
        private String bg_measure_at;
        /**
         * May be null. getBg_group returns this same list reference, so changes made through it
         * show in this object.
         */
        private List<BgGroupBean> bg_group;

        public String getHeight() {
            if(height == null || height.equals("")){
                height = "-";
            }
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            if(weight == null || weight.equals("")){
                weight = "-";
            }
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getMotion() {
            if(motion == null || motion.equals("")){
                motion = "-";
            }
            return motion;
        }

        public void setMotion(String motion) {
            this.motion = motion;
        }

        public String getPulse() {
            if(pulse == null || pulse.equals("")){
                pulse = "-";
            }
            return pulse;
        }

        public void setPulse(String pulse) {
            this.pulse = pulse;
        }

        public String getBp_measure_at() {
            return bp_measure_at;
        }

        public void setBp_measure_at(String bp_measure_at) {
            this.bp_measure_at = bp_measure_at;
        }

        public String getMotion_measure_at() {
            return motion_measure_at;
        }

        public void setMotion_measure_at(String motion_measure_at) {
            this.motion_measure_at = motion_measure_at;
        }

        /**
         * Same "-" substitution; bmi is stored as a string and is never computed from height or
         * weight here.
         */
        public String getBmi() {
            if(bmi == null || bmi.equals("")){
                bmi = "-";
            }
            return bmi;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public String getWh_measure_at() {
            return wh_measure_at;
        }

        public void setWh_measure_at(String wh_measure_at) {
            this.wh_measure_at = wh_measure_at;
        }

        public String getBg_measure_at() {
            return bg_measure_at;
        }

        public void setBg_measure_at(String bg_measure_at) {
            this.bg_measure_at = bg_measure_at;
        }

        public List<BgGroupBean> getBg_group() {
            return bg_group;
        }

        public void setBg_group(List<BgGroupBean> bg_group) {
            this.bg_group = bg_group;
        }

        /**
         * Entries of bg_group. Unlike DataBean.getBg, getBg here returns null or "" unchanged.
         */
        public static class BgGroupBean {

            private String bg;
            /**
             * Primitive int, so it reads 0 when never set rather than null.
             */
            private int dining_status;

            public int getDining_status() {
                return dining_status;
            }

            public void setDining_status(int dining_status) {
                this.dining_status = dining_status;
            }

            public String getBg() {
                return bg;
            }

            public void setBg(String bg) {
                this.bg = bg;
            }
        }
    }
}
