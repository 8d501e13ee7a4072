/*
 * Response built on CommonReturn whose data holds a list of groups, each with an id, key, name,
 * sort value, workroom_id and tab.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class DefaultGroupSetResponse extends CommonReturn {


    public DataBean data;

    public static class DataBean {
        public List<GroupsBean> groups;

        public static class GroupsBean {
            public int id;
            public String key;
            public String name;
            public int sort;
            public String workroom_id;
            public String tab;
            /**
             * is_off is a plain boolean, false unless set.
             */
            public boolean is_off;
        }
    }
}
