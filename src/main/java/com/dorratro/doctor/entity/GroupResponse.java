/*
 * Carries groups as Serializable beans, so a DataBean can go through Java serialization provided
 * its groups list is serializable too. Here tab is a string, while sort and user_count are ints.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.io.Serializable;
import java.util.List;

public class GroupResponse extends CommonReturn {
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<GroupsBean> groups;

        public static class GroupsBean implements Serializable {
            public int id;
            public String name;
            public String key;
            public String tab;
            public String workroom_id;
            public int sort;
            public int user_count;
        }
    }
}
