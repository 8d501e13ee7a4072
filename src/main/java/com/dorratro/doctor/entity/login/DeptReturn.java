/*
 * Holds a list of id and name pairs in public fields with no behaviour; data is null until
 * assigned.
 */
package com.dorratro.doctor.entity.login;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class DeptReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
    }
}
