/*
 * Response model that holds tags three levels deep: DataDTO sections hold ChildrenSDTO groups,
 * which hold ChildrenDTO tags. A group carries the key, value and workroom fields that place its
 * tags, and each tag carries its id, type and names. Only the tag level has local state, a private
 * selected flag reached through isSelected and setSelected.
 */
package com.dorratro.studio.model.patient.tag;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The patient tags of a workroom in three levels: a section, its groups, and the tags of each
 * group.
 */
public class PatientTagList extends BaseModel {

    public List<DataDTO> data;

    public static class DataDTO implements Serializable {
        public String label;
        public String desc;
        /** 1: show the section title. */
        public int show_label;
        public List<ChildrenSDTO> children;

        public static class ChildrenSDTO implements Serializable {
            public String label;
            public int show_label;
            public String key;
            public String value;
            public int workroom_id;
            public int workroom_type;
            public List<ChildrenDTO> children;

            public static class ChildrenDTO implements Serializable {
                public int tag_id;
                public String tag_type;
                /**
                 * tag_name and name are separate fields, and getTag_name exposes only the first.
                 */
                public String tag_name;
                public String name;
                /**
                 * editable is sent per tag, so tags in one group can differ in whether they may be
                 * changed.
                 */
                public boolean editable;
                /** Local state: chosen on screen. */
                private boolean selected;

                public int getTag_id() {
                    return tag_id;
                }

                public String getTag_type() {
                    return tag_type;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
