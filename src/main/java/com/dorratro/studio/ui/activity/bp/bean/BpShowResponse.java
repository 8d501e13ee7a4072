/*
 * Read-only holder. The nested DataDTO carries the measured values as strings, the server's
 * verdicts as int codes with matching display texts, advice text and the report page address.
 */
package com.dorratro.studio.ui.activity.bp.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The reply to a saved blood-pressure measurement: the reading judged by the server and the report
 * page to open.
 */
public class BpShowResponse extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /**
         * Systolic, diastolic and pulse arrive as strings, so any arithmetic needs parsing first.
         */
        private String sbp;
        private String dbp;
        private String pulse;
        /** 1 normal; 2, 3, 4 abnormal levels. */
        private int normal;
        /**
         * normal_text is the display text for the normal code. An unassigned normal stays at the
         * int default 0, which is outside the listed 1 to 4.
         */
        private String normal_text;
        /** 1 normal; 2, 3 abnormal. */
        private int is_normal_pluse;
        private String normal_pluse_text;
        private String advice_tips;
        private String h5_url;

        public String getSbp() {
            return sbp;
        }

        public String getDbp() {
            return dbp;
        }

        public String getPulse() {
            return pulse;
        }

        public int getNormal() {
            return normal;
        }

        public String getNormal_text() {
            return normal_text;
        }

        public int getIs_normal_pluse() {
            return is_normal_pluse;
        }

        public String getNormal_pluse_text() {
            return normal_pluse_text;
        }

        public String getAdvice_tips() {
            return advice_tips;
        }

        public String getH5_url() {
            return h5_url;
        }
    }
}
