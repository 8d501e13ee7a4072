/*
 * Carries user ids to add and user ids to remove, plus a LabelBean naming the tag by workroom_id,
 * tag_id and tag_key. The lists are stored and returned by reference and are never checked, so an
 * id may appear in both lists or twice in one. Each list is null until set.
 */
package com.dorratro.studio.model;

import java.util.List;

public class NewUpdatePatientLabelRequest {
    private List<Integer> add_user_ids;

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

    public LabelBean getTag() {
        return tag;
    }

    public void setTag(LabelBean tag) {
        this.tag = tag;
    }

    private List<Integer> remove_user_ids;
    private LabelBean tag;











    /**
     * The three tag fields are independent; an unset workroom_id or tag_id reads 0 and an unset
     * tag_key reads null.
     */
    public static class LabelBean {

        private int workroom_id;

        public int getWorkroom_id() {
            return workroom_id;
        }

        public void setWorkroom_id(int workroom_id) {
            this.workroom_id = workroom_id;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_key() {
            return tag_key;
        }

        public void setTag_key(String tag_key) {
            this.tag_key = tag_key;
        }

        private int tag_id;
        private String tag_key;
    }

}
