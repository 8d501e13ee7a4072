/*
 * Gson fills data with one DataBean per report reason, and each DataBean pairs an int key with a
 * text value.
 */
package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/** The reasons a chat can be reported for; isSelect is the page's own choice state. */
public class ReportBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public int key;
        public String value;
        /**
         * Transient, so Gson neither reads nor writes it, and every parsed reason starts
         * unselected.
         */
        public transient boolean isSelect;
    }
}
