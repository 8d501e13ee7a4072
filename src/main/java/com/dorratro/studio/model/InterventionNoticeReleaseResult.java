package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The reply to releasing an intervention notice: only the status.
 */
public class InterventionNoticeReleaseResult extends BaseModel {
}
