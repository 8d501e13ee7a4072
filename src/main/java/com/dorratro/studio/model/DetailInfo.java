package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * A patient's detail. Nothing reads more than the status.
 */
public class DetailInfo extends BaseModel {
}
