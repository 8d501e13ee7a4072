/*
 * Reply whose result lists doctorId, name and authority entries, all strings; authority is not
 * parsed here.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取医生与他人的关系
 */

public class DoctorAuthList extends BaseModel {
    public List<ResultBean> result;

    public static class ResultBean {
        public String doctorId;
        public String name;
        public String authority;
    }

}
