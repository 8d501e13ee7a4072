/*
 * Holds one application state and its tip texts; the screen reads status to choose what to show,
 * then reads the title and sub_title from tips.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The state of the doctor's application to open a medical team (-1: none), with the tips shown.
 */
public class StudioTeamApplyStatusReturn extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int code; only -1 is named, and the other values are compared as numbers by callers.
         */
        public int status;
        public TipsBean tips;

        public int getStatus() {
            return status;
        }

        public TipsBean getTips() {
            return tips;
        }

        /**
         * The title and subtitle to show for the current status.
         */
        public static class TipsBean implements Serializable {
            public String title;
            public String sub_title;

            public String getTitle() {
                return title;
            }

            public String getSub_title() {
                return sub_title;
            }
        }
    }
}
