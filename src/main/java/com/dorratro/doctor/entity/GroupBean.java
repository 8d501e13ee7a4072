/*
 * Holds a tree of groups: DataBean lists GroupsBean entries, and each entry can list further
 * GroupsBean children of the same type, to any depth.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class GroupBean extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public List<GroupsBean> groups;

        public static class GroupsBean{

            public String workroom_id;
            public int id;
            /**
             * Boxed Boolean, so unlike the int fields it can be null; unboxing it straight into a
             * boolean would throw.
             */
            public Boolean is_off;
            public String key;
            public String sort;
            public String jump_url;
            public String name;
            public String icon;
            public String user_count;
            public int tab;
            /**
             * Private with accessors, while the other fields are public; getChildren returns this
             * list itself, which may be null.
             */
            private List<GroupsBean> children;

            public List<GroupsBean> getChildren() {
                return children;
            }

            public void setChildren(List<GroupsBean> children) {
                this.children = children;
            }
        }
    }
}
