/*
 * Reply whose result lists groups, each with a createTime, a name and an easemobGroupId.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取群列表
 */

public class UserGroupsReturn extends BaseModel {
    public List<ResultBean> result;

    public  static class ResultBean {
        public String createTime;
        public String name;
        public String easemobGroupId;
    }
}
