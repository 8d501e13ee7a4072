package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * Whether a new operation report exists. Nothing reads more than the status.
 */
public class OperationReportReturn extends BaseModel {
}
