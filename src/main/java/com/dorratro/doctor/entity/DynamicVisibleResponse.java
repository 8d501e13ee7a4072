/*
 * Models a tree of visibility options: each DynamicVisible has title, content and value strings,
 * checked and expand states and optional children, and newInstance makes a detached copy.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class DynamicVisibleResponse extends BaseModel {

    public List<DynamicVisible> data;

    public static class DynamicVisible {
        public String content;
        public String title;
        public boolean checked;
        public String value;
        public boolean expand;
        public List<DynamicVisible> children;

        /**
         * The no-arg constructor leaves every field at its default.
         */
        public DynamicVisible() {
        }

        public DynamicVisible(String title, String content, boolean checked, String value, boolean expand) {
            this.title = title;
            this.content = content;
            this.checked = checked;
            this.value = value;
            this.expand = expand;
        }

        /**
         * Copies this node and its direct children only. Each child copy gets null children, and
         * an empty children list yields null rather than an empty list. Example: a node with 2
         * children that each have 3 children copies to a node with 2 children and no
         * grandchildren. Changing checked or expand on the copy leaves the source untouched.
         */
        public DynamicVisible newInstance() {
            DynamicVisible dynamicVisible = new DynamicVisible(title, content, checked, value, expand);
            if (children != null && children.size() > 0) {
                List<DynamicVisible> transferList = new ArrayList<>();
                for (int i = 0; i < children.size(); i++) {
                    DynamicVisible visible = children.get(i);
                    transferList.add(new DynamicVisible(visible.title, visible.content, visible.checked, visible.value, visible.expand));
                }
                dynamicVisible.children = transferList;
            }
            return dynamicVisible;
        }
    }

}
