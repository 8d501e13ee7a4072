/*
 * Reply model for grouped labels: each DataBean is a group with id and name holding TagsBean
 * labels. Each label carries both id and tag_id, a key, its kinds, content and an on-screen
 * selected flag.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Label groups with their labels (the label list of a workroom, or the labels editable for one
 * user).
 */
public class LabelListReturn extends BaseModel {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String id;
        public String name;
        public List<TagsBean> tags;

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class TagsBean implements Serializable {
            public int id;
            public String name;
            public String key;
            public int tag_id;
            public String tag_type;
            public String label_type;
            public String content;
            /** Local state: chosen on screen. */
            private boolean selected;

            public String getName() {
                return name;
            }

            public int getId() { return id; }

            public String getKey() { return key; }

            public String getLabel_type() { return label_type; }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
