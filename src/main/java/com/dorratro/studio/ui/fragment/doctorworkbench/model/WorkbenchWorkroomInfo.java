/*
 * Response model that lists workrooms: data.data holds Info entries, each with workroom and
 * manager ids, a description, a logo, a name, a tag and a selected flag.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class WorkbenchWorkroomInfo extends BaseModel {
    public DataBean data;

    public static class Info {
        public int workroom_id;
        public int manage_doc_id;
        public String desc;
        public String logo;
        public String name;
        public boolean selected;
        public String tag;
    }

    public static class DataBean {
        public List<Info> data;
    }

}
