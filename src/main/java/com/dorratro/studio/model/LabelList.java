package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The doctor's labels. Nothing reads more than the status.
 */
public class LabelList extends BaseModel {
}
