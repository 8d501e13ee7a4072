package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * A page of the doctor's releases. Nothing reads more than the status.
 */
public class MyReleaseList extends BaseModel {
}
