package com.dorratro.doctor.entity.profile;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * A page of profile requests. Nothing reads more than the status.
 */
public class AddProfileListReturn extends BaseModel {
}
