/*
 * Holds a list of time slots, each an id with time_from and time_to strings plus a local selection
 * flag.
 */
package com.dorratro.doctor.entity.zhinengyujing;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ScheduleTimestrReturn extends BaseModel{
    public List<DataBean> data;

    public static class DataBean{
        public String id;
        public String time_from;
        public String time_to;
        /**
         * Not part of the reply; it starts false for every parsed entry and keeps selection state
         * on the object itself.
         */
        public boolean isSelected = false;
    }
}
