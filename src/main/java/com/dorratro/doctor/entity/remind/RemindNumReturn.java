package com.dorratro.doctor.entity.remind;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The number of due reminders. Nothing reads more than the status.
 */
public class RemindNumReturn extends BaseModel {
}
