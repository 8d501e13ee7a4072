/*
 * Returns what the server reports after a voice upload: getData gives the stored url and the int
 * duration.
 */
package com.dorratro.doctor.entity.answer;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * An uploaded voice reply: where it is stored and how long it lasts (seconds).
 */
public class UploadRecordReturn extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Exposes code, a field inherited from BaseModel, since no such field is declared here.
     */
    public int getCode() {
        return code;
    }

    public static class DataBean implements Serializable {
        private String url;
        private int duration;

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }
    }
}
