/*
 * Carries the four share fields under data, read only through getters. Each getter returns null
 * when its key is absent.
 */
package com.dorratro.doctor.entity.project;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * What sharing a project's page sends: its link, title, logo and summary.
 */
public class AppliedProjectShareUrlResponse extends BaseModel implements Serializable {

    /**
     * Null when the reply carries no data, so check getData before reading its getters.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String share_url;
        private String title;
        private String logo;
        private String content;

        public String getShare_url() {
            return share_url;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getContent() {
            return content;
        }
    }
}
