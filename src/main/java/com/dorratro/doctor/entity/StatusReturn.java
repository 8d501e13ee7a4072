/*
 * Holds a response whose data is a single int, 0 in the sample.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class StatusReturn extends BaseModel {


    /**
     * status : success
     * msg :
     * data : 0
     */

    public int data;
}
