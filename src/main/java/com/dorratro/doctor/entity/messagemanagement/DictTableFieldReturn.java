/*
 * Holds a list of dictionary entries, each with an id, a name and string timestamps for creation
 * and update.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class DictTableFieldReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String create_at;
        public String update_at;
    }
}
