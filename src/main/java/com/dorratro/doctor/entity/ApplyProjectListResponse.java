/*
 * Models a list of projects, each with type, name, icon, application state and whether it is
 * opened.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ApplyProjectListResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {
            public String type;
            public String name;
            public String icon;
            /**
             * apply_status is numeric, with apply_status_desc as a separate string and
             * apply_deny_reason beside it.
             */
            public int apply_status;
            public String apply_status_desc;
            public boolean is_opened;
            public String apply_deny_reason;
        }
    }
}
