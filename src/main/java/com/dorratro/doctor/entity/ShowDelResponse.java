/*
 * Model extending BaseModel whose data holds one show_button flag, false until set.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class ShowDelResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public boolean show_button;
    }
}
