/*
 * Keeps one static list of month entries, shared by every caller through the class and null until
 * some code assigns it.
 */
package com.dorratro.doctor.entity.memo;

import java.util.List;

public class CurrentMonthMemo {

    public static List<MemoMonthReturn.DataBean> dataBean;
}
