/*
 * Reply under result rather than data. It holds two lists of id strings and a list of
 * PDoctorIdBean entries, each pairing a userId with a doctorName.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 医生端-获取过滤相关医生电话列表
 */

public class AuthReturn extends BaseModel {
    public ResultBean result;

    public static class ResultBean {
        public List<String> aDoctorId;
        public List<String> cDoctorId;
        public List<PDoctorIdBean> pDoctorId;

        public static class PDoctorIdBean {
            public String userId;
            public String doctorName;
        }
    }
}
