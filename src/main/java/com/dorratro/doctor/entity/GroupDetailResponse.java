/*
 * Extends CommonReturn and carries a DataBean whose group_id, workroom_id and user_count are ints,
 * alongside a string name.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

public class GroupDetailResponse extends CommonReturn {

    public DataBean data;

    public static class DataBean {

        public int group_id;
        public int workroom_id;
        public String name;
        public int user_count;
    }
}
