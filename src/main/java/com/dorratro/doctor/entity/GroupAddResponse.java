/*
 * Carries a DataBean with a single int group_id, which reads 0 when never set.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class GroupAddResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public int group_id;
    }
}
