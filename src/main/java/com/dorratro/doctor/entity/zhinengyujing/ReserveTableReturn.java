/*
 * Holds a grid: each list element is one time row, and day0 through day6 give that row's entries
 * for seven day columns, each entry naming a doc_id with two int counts.
 */
package com.dorratro.doctor.entity.zhinengyujing;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ReserveTableReturn extends BaseModel {
    
    public List<DataBean> data;

    public static class DataBean{
        public String time;
        /**
         * Seven separate fields rather than an array, so code that reads a column by index must
         * map 0 to 6 onto these names itself.
         */
        public List<DayBean> day0;
        public List<DayBean> day1;
        public List<DayBean> day2;
        public List<DayBean> day3;
        public List<DayBean> day4;
        public List<DayBean> day5;
        public List<DayBean> day6;

        public static class DayBean{
            public String doc_id;
            public String doc_name;
            public int reservation_count;
            public int reserve_num;
        }

    }

}
