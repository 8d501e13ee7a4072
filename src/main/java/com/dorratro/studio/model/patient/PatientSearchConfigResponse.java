/*
 * Response model with one DataDTO per filter row, each mixing server fields (name, label, type,
 * options, range_ref) with local fields that the filter screen writes as the doctor chooses.
 * Choices form a tree: an OptionsDTO can hold both children and nested options of its own type, so
 * a walk over a row's choices has to recurse. The scene, abnormal and disease responses reuse
 * these same DataDTO and OptionsDTO types, so a field added here appears in all of them.
 */
package com.dorratro.studio.model.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The patient search/filter configuration of a workroom: one entry per filter row, its type
 * ("title", "input", "select", "select_label", "range") telling which row to show.
 */
public class PatientSearchConfigResponse extends BaseModel {

    /**
     * data is a bare list rather than an object, and setData lets the whole list be replaced.
     */
    public List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One filter row: server fields first, then local ones that start at their defaults and are
     * filled in on the device.
     */
    public static class DataDTO implements Serializable {
        public String name;
        public String label;
        public String title;
        public String type;
        public String value_type;
        /** For "select" rows fed by an api (is_api): the url to fetch the choices from. */
        public String url;
        public boolean is_api;
        public boolean is_show;
        public boolean is_searchable;
        /**
         * is_selected is the one server flag here with a setter, so it also serves as local state
         * once the row is changed on screen.
         */
        public boolean is_selected;
        public List<OptionsDTO> options;
        public RangeRefDTO range_ref;
        /** Local state: the label groups of a "select_label" row. */
        public List<PatientSearchTag.DataDTO> tagOptions;
        /** Local state: the chosen ids (01) and their display texts (02). */
        public String select_value_01 = "";
        public String select_value_02 = "";

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public boolean isIs_show() {
            return is_show;
        }

        public boolean isIs_searchable() {
            return is_searchable;
        }

        public boolean isIs_api() {
            return is_api;
        }

        public boolean isIs_selected() {
            return is_selected;
        }

        public void setIs_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }

        /** The field names and placeholders of the two ends of each range row. */
        public static class RangeRefDTO implements Serializable {
            /**
             * Only three ranges are modelled (age, join date, last visit date), each as a from/to
             * pair; a new range kind needs a new pair here.
             */
            public RangeFieldDTO min_age;
            public RangeFieldDTO max_age;
            public RangeFieldDTO join_date_from;
            public RangeFieldDTO join_date_to;
            public RangeFieldDTO last_visit_date_from;
            public RangeFieldDTO last_visit_date_to;
        }

        public static class RangeFieldDTO implements Serializable {
            public String name;
            public String placeholder;
        }

        public List<OptionsDTO> getOptions() {
            return options;
        }

        /**
         * One choice in a row; the same type nests under children and options, so a choice tree of
         * any depth maps onto it, and the local fields below sit beside the server ones.
         */
        public static class OptionsDTO implements Serializable {
            public String id;
            public String name;
            /** Disease tags: the classification the tag stands for (a patient label's classify_id). */
            public int key;
            public int workroom_id;
            public int room_id;
            public boolean has_children;
            public List<OptionsDTO> children;
            public List<OptionsDTO> options;
            /** Abnormal status options: 3 marks the status that excludes the others. */
            public int status_key;
            /** Abnormal group options: a first entry of 1 marks the group that excludes the others. */
            public List<Integer> abnormal_group_types;
            /** Local state: chosen in the filter. */
            public boolean select;
            /** Local state: false for a tag added on the device rather than sent by the server. */
            public boolean isCheckTagDisease = true;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
