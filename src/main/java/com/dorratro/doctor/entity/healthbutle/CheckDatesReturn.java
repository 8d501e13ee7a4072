/*
 * Reply whose result is a plain list of strings, under result rather than data.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 医生端-获取所有填写心率及血糖日期的后20条数据
 */

public class CheckDatesReturn extends BaseModel {
    public List<String> result;
}
