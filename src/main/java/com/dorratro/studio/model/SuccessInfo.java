package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The reply to a save: only the status.
 */
public class SuccessInfo extends BaseModel {
}
