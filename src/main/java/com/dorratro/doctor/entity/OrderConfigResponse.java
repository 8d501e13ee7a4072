/*
 * Model extending BaseModel whose data is a list of status entries, each pairing an int
 * status_code with its status_msg text.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class OrderConfigResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public List<StatusListBean> status_list;

        public static class StatusListBean {
            public int status_code;
            public String status_msg;
        }
    }
}
