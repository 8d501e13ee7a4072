/*
 * A single url under data. When data or url is null, there is no page to open.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The page of the survey a workbench action opens.
 */
public class WorkQuestionnaireLinkResponse extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String url;
    }
}
