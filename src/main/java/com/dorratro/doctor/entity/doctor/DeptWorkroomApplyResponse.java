package com.dorratro.doctor.entity.doctor;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * Reply to the quick application for a department workroom (only its status is read).
 */
public class DeptWorkroomApplyResponse extends BaseModel {
}
