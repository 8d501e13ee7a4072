package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The reply to the patient-warning request: only the status is read.
 */
public class AbnormalInfo extends BaseModel {
}
