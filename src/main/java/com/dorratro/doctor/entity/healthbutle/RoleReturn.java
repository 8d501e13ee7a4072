/*
 * Reply whose result holds an int role and its roleName text.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * 判断当前登录用户的权限
 */

public class RoleReturn extends BaseModel {

    public ResultBean result;

    public static class ResultBean {
        public int role;
        public String roleName;
    }

}
