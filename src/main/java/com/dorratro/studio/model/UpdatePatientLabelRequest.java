/*
 * Request body that names one label by id and label_type and lists user ids to add and user ids to
 * remove, so a single request can do both. All fields are private behind getter and setter pairs,
 * and both lists stay null until they are set.
 */
package com.dorratro.studio.model;

import java.util.List;

public class UpdatePatientLabelRequest {

    /**
     * add_user_ids : [5,6]
     * remove_user_ids : [7,8]
     * label : {"id":1,"label_type":"mark"}
     */

    private List<Integer> add_user_ids;

    private List<Integer> remove_user_ids;
    private LabelBean label;

    public List<Integer> getAdd_user_ids() {
        return add_user_ids;
    }

    public void setAdd_user_ids(List<Integer> add_user_ids) {
        this.add_user_ids = add_user_ids;
    }

    public List<Integer> getRemove_user_ids() {
        return remove_user_ids;
    }

    public void setRemove_user_ids(List<Integer> remove_user_ids) {
        this.remove_user_ids = remove_user_ids;
    }

    public LabelBean getLabel() {
        return label;
    }

    public void setLabel(LabelBean label) {
        this.label = label;
    }

    /**
     * Its int id defaults to 0 until setId is called.
     */
    public static class LabelBean {
        /**
         * id : 1
         * label_type : mark
         */

        private int id;
        private String label_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabel_type() {
            return label_type;
        }

        public void setLabel_type(String label_type) {
            this.label_type = label_type;
        }
    }
}
