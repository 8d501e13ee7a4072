/*
 * Response whose data is a single int, 34 in the sample, with no further structure.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

public class NoticeReleaseResult extends BaseModel implements Serializable {

    /**
     * data : 34
     */

    public int data;
}
