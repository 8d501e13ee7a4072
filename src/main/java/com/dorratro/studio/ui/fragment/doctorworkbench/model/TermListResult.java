/*
 * Response model that holds a list of GroupServiceTime entries and a renew flag; per its comment,
 * false limits the selection to months.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.entity.group.GroupServiceTime;

import java.util.List;

public class TermListResult extends BaseModel {
    public static class DataBean {
        public List<GroupServiceTime> list;
        public boolean renew;//是否可以选择"副本" true：可以 false：只可以选择月份
    }
    public DataBean data;
}
