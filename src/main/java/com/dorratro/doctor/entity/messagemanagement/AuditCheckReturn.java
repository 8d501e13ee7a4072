package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The state of the doctor's audit. Nothing reads more than the status.
 */
public class AuditCheckReturn extends BaseModel {
}
