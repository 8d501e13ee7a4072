/*
 * Response whose data is a single raw string value.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class DocStatusReturn extends BaseModel {

    public String data;

}
