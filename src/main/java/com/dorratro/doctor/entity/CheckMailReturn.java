/*
 * Response whose data is a single integer result of the check.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * 检查邮箱地址
 */
public class CheckMailReturn extends BaseModel {

    public int data;
}
