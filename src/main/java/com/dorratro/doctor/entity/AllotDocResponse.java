/*
 * Models a list of doctors, each with avatar, rank, name, doc_id and an integer distribute_num.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class AllotDocResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String avatar;
            public int distribute_num;
            public int doc_id;
            public String job_rank;
            public String name;
            /**
             * isSelect is not part of the other response fields and starts as false, the Java
             * default.
             */
            public boolean isSelect;
        }
    }
}
