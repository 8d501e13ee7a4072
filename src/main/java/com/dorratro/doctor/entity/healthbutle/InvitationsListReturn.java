/*
 * Reply whose result lists invitations, each giving inviterHospital, consultationId and
 * inviterName as strings.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 医生端-获取邀请列表
 */

public class InvitationsListReturn extends BaseModel {
    public List<ResultBean> result;

    public static class ResultBean {
        public String inviterHospital;
        public String consultationId;
        public String inviterName;
    }
}
