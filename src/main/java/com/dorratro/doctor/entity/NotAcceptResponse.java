/*
 * Model extending BaseModel whose data is a single int, 0 until set.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class NotAcceptResponse extends BaseModel {

    public int data;
}
