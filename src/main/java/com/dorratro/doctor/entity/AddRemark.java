/*
 * Response built on CommonReturn whose data carries a single integer id.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

public class AddRemark extends CommonReturn {
    public DataBean data;

    public static class DataBean {
        public int id;
    }
}
