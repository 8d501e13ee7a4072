/*
 * Holds the total notice count under data, and is built on CommonReturn rather than BaseModel.
 */
package com.dorratro.doctor.entity.notification;

import com.dorratro.doctor.entity.base.CommonReturn;

public class NoticeCountReturn extends CommonReturn {

    /**
     * total : 4
     */

    public DataBean data;

    public static class DataBean {
        public int total;
    }
}
