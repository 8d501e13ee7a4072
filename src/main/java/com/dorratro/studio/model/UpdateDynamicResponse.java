/*
 * Response whose data is a single int, with no nested object.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

public class UpdateDynamicResponse extends BaseModel {

    public int data;
}
