/*
 * Holds per-date counts for a month; both the wrapper and its entries are Serializable, so they
 * can be written with Java serialization as a whole.
 */
package com.dorratro.doctor.entity.memo;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class MemoMonthReturn extends CommonReturn implements java.io.Serializable {

    public List<DataBean> data;

    public static class DataBean implements java.io.Serializable {

        public String date;
        /**
         * count and finish are ints, 0 when unset.
         */
        public int count;
        public int finish;
    }
}
