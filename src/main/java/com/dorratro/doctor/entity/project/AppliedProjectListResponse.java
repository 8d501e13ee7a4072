/*
 * Lists the joined projects under data.project_list, each with an image and a link.
 */
package com.dorratro.doctor.entity.project;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The projects the doctor has joined, filtered by the applied-project search filters.
 */
public class AppliedProjectListResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<ProjectListDTO> project_list;

        public static class ProjectListDTO implements Serializable {
            /** The project's card image. */
            public String project_intro;
            /**
             * The link that opens the project, kept as the raw string from the reply.
             */
            public String project_url;
        }
    }
}
