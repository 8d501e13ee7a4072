/*
 * Carries one object rather than a list, with three counts held as strings that callers must parse
 * before doing arithmetic.
 */
package com.dorratro.doctor.entity.zhinengyujing;

import com.dorratro.doctor.entity.base.BaseModel;

public class ReserveStatsReturn extends BaseModel {
    public DataBean data;

    public static class DataBean{
        public String reserve_num;
        public String visit_num;
        public String not_visit_num;
    }
}
