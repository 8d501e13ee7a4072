/*
 * The payload is a single int under data, 0 when unset.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class InviteCountReturn extends BaseModel {

    public int data;
}
