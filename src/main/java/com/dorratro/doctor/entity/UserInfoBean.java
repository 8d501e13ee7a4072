package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * Reply of doc/user/info; only its status is read.
 */
public class UserInfoBean extends BaseModel {
}
