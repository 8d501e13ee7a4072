/*
 * Reply model holding one number, the count of patients with a label, read as data.num; it is 0
 * when not set.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * How many patients carry a label.
 */
public class LabelPatientCount extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
