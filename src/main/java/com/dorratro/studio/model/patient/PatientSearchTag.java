/*
 * Response model of label groups, where each DataDTO is a group and its OptionsDTO entries are the
 * labels, which can nest further through children and options. Both levels carry a select flag
 * with getter and setter, so a group and its labels are ticked independently; nothing here ties a
 * group's flag to its labels' flags. PatientSearchConfigResponse keeps these groups in a row's
 * tagOptions.
 */
package com.dorratro.studio.model.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The label groups a workroom can filter patients by: each group has a title (label) and its
 * labels (options).
 */
public class PatientSearchTag extends BaseModel {

    /** The label groups arrive nested (a list of group lists); the screens flatten them in order. */
    public List<List<DataDTO>> data;

    public List<List<DataDTO>> getData() {
        return data;
    }

    public void setData(List<List<DataDTO>> data) {
        this.data = data;
    }

    /**
     * A group: id and label identify it, and options lists its labels.
     */
    public static class DataDTO implements Serializable {
        public String id;
        public String label;
        public List<OptionsDTO> options;
        public boolean select;

        public String getLabel() {
            return label;
        }

        public List<OptionsDTO> getOptions() {
            return options;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * A label within a group; the same type repeats under children and options, so labels can
         * form a tree of any depth.
         */
        public static class OptionsDTO implements Serializable {
            public String id;
            public String label;
            public String name;
            /** The option's key, sent in the list request's mark/tag filter. */
            public String value;
            public int workroom_id;
            public boolean has_children;
            public List<OptionsDTO> children;
            public List<OptionsDTO> options;
            /** Local state: chosen in the filter. */
            public boolean select;

            public String getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Reads the same field as isSelect, so either accessor gives the same answer.
             */
            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
