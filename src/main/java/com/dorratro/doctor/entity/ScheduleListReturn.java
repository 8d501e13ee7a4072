/*
 * Model extending BaseModel whose data lists date entries, each with doc_id, doc_name, an isfull
 * string and an isSelected flag.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ScheduleListReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public String date;
        public String doc_id;
        public String doc_name;
        public String isfull;
        /**
         * isSelected defaults to false.
         */
        public boolean isSelected;
    }
}
