/*
 * Lists tabs, each a Data with a name and its projects. Each Project is identified by bu_id. The
 * fields are public with no accessors. isSelect is not transient, so a Serializable copy keeps the
 * on-screen choice.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The projects a doctor may apply to, grouped under named tabs.
 */
public class ProjectNotApplyResponse extends BaseModel {

    public List<Data> data;

    public static class Data implements Serializable {
        public String name;
        public List<Project> projects;
    }

    public static class Project implements Serializable {
        public String bu_id;
        public String business_name;
        public String business_logo;
        /** Local state: chosen on screen. */
        public boolean isSelect;
    }
}
