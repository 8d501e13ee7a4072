/*
 * Reads one colour string at data.project_color. getData returns null when the reply has no data,
 * so check it before calling getProject_color.
 */
package com.dorratro.doctor.entity.project;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * A project's page settings: the colour of its status bar.
 */
public class AppliedProjectBasicConfig extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /**
         * Kept as the text sent, and nothing here parses it into a colour.
         */
        private String project_color;

        public String getProject_color() {
            return project_color;
        }
    }
}
