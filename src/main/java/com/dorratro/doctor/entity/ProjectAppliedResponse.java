/*
 * Model extending BaseModel whose data is a list of entries, each with bu_id, a business name and
 * logo, an int status and a list of tips.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ProjectAppliedResponse extends BaseModel {
    public List<Data> data;

    public static class Data {
        public String bu_id;
        public String business_name;
        public String business_logo;
        public int status;
        public List<String> tips;
    }
}
