/*
 * Declares data as Object, so any shape the server sends is accepted and only its presence can be
 * checked.
 */
package com.dorratro.doctor.entity.department;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The reply to hiding, showing or deleting a department post; a present data confirms it.
 */
public class WorkroomNoticeUpdateResponse extends BaseModel {

    public Object data;
}
