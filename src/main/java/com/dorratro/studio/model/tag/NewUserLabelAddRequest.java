/*
 * Request body built on the device and filled through setters: tags holds one TagsDTO per tag
 * group, and each names its group by tag_key and workroom_id and lists the chosen tag_ids. Each
 * field starts null until its setter is called.
 */
package com.dorratro.studio.model.tag;

import java.util.List;

/** Body of the batch "add labels to patients" request: the chosen tags per group for all user_ids. */
public class NewUserLabelAddRequest {

    /**
     * workroom_id is a String at this level but an int inside each TagsDTO, so the two are typed
     * differently.
     */
    private String workroom_id;
    private List<Integer> user_ids;
    private List<TagsDTO> tags;

    public String getWorkroom_id() {
        return workroom_id;
    }

    public void setWorkroom_id(String workroom_id) {
        this.workroom_id = workroom_id;
    }

    public List<Integer> getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(List<Integer> user_ids) {
        this.user_ids = user_ids;
    }

    public List<TagsDTO> getTags() {
        return tags;
    }

    public void setTags(List<TagsDTO> tags) {
        this.tags = tags;
    }

    /**
     * One group's choice: tag_ids are the chosen tags under the group's tag_key, scoped to the
     * group's own workroom_id.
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
