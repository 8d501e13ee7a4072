/*
 * Request body for changing one user's tags in a workroom. It holds the user's tags before and
 * after the edit as two lists of tag groups, and each group pairs a tag key with its tag ids.
 * Setters store the given lists as they are and getters return them, so callers share the same
 * list objects.
 */
package com.dorratro.studio.model.tag;

import java.util.List;

public class NewOneUserLabelAddRequest {

    private String workroom_id;
    private int user_id;
    private List<TagsDTO> old_tags;
    private List<TagsDTO> new_tags;

    public String getWorkroom_id() {
        return workroom_id;
    }

    public void setWorkroom_id(String workroom_id) {
        this.workroom_id = workroom_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public List<TagsDTO> getOld_tags() {
        return old_tags;
    }

    public void setOld_tags(List<TagsDTO> old_tags) {
        this.old_tags = old_tags;
    }

    public List<TagsDTO> getNew_tags() {
        return new_tags;
    }

    public void setNew_tags(List<TagsDTO> new_tags) {
        this.new_tags = new_tags;
    }

    /**
     * One tag group. Its workroom_id is an int, while the outer request keeps workroom_id as a
     * String.
     */
    public static class TagsDTO {

        private int workroom_id;
        private String tag_key;
        private List<Integer> tag_ids;

        public int getWorkroom_id() {
            return workroom_id;
        }

        public void setWorkroom_id(int workroom_id) {
            this.workroom_id = workroom_id;
        }

        public String getTag_key() {
            return tag_key;
        }

        public void setTag_key(String tag_key) {
            this.tag_key = tag_key;
        }

        public List<Integer> getTag_ids() {
            return tag_ids;
        }

        public void setTag_ids(List<Integer> tag_ids) {
            this.tag_ids = tag_ids;
        }
    }

}
