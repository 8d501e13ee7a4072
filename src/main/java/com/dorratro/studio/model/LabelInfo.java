/*
 * Reply model for a patient's labels: a list of id, label text and a selected flag.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The labels a patient can be given, with those he has ticked.
 */
public class LabelInfo extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String label;
        /**
         * Arrives from the reply and can be changed through setSelected, so the list also records
         * ticks made on screen.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
