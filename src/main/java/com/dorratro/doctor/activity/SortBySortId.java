/*
 * Orders GroupBean items by ascending sortId, and by ascending numeric id when the sortIds are
 * equal and both ids are set. For example, sortId 2 comes before 5, and with equal sortIds, id "7"
 * comes before "12".
 */
package com.dorratro.doctor.activity;

import com.dorratro.doctor.entity.messagemanagement.GroupBean;

import java.util.Comparator;

/**
 * 通讯录排序类
 */
class SortBySortId implements Comparator {
    public int compare(Object o1, Object o2) {
        GroupBean data1 = (GroupBean) o1;
        GroupBean data2 = (GroupBean) o2;
        if (data1.sortId > data2.sortId) {
            return 1;
        } else if (data1.sortId == data2.sortId && data1.id != null && data2.id != null) {
            if (Integer.parseInt(data1.id) > Integer.parseInt(data2.id)) {
                return 1;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }
}
