/*
 * Lists the filters as DataDTO entries, each holding its options in value, plus fields the client
 * fills while the user picks.
 */
package com.dorratro.doctor.entity.project;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The filters of the applied-project list: each sends its key with the id of the chosen value.
 */
public class AppliedProjectSearchResponse extends BaseModel {

    public List<DataDTO> data;

    public static class DataDTO implements Serializable {
        public String key;
        public String id;
        public String label;
        /** Client side: the chosen value's name, shown instead of the label. */
        public String select_label;
        /** Client side: this filter's option panel is open. */
        public transient boolean is_select;
        public List<ValueDTO> value;

        /**
         * Not transient, unlike is_select, so Gson writes it back out and Java serialization keeps
         * the chosen name.
         */
        public void setSelect_label(String select_label) {
            this.select_label = select_label;
        }

        public static class ValueDTO implements Serializable {
            public String id;
            public String name;
            /** Client side: the option is ticked. */
            private transient boolean select;

            public boolean isSelect() {
                return select;
            }

            /**
             * Select is transient, so every parse starts with no option ticked. Nothing here
             * unticks the other options, so keeping one choice per filter is up to the caller.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
