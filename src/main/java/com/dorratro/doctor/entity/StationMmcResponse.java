/*
 * Holds a list of named counts, each with params giving a workroom_id and a tab;
 * WorkBenchDataResponse reuses this DataBean for its other list.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class StationMmcResponse extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public int num;
        public ParamsBean params;

        public static class ParamsBean {
            public int workroom_id;
            public int tab;
        }
    }
}
