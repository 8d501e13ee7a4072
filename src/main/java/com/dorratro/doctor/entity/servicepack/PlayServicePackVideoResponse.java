/*
 * The link is the bare data string. A missing key gives null rather than the empty string.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The link of the video introducing service packages (empty when there is none).
 */
public class PlayServicePackVideoResponse extends BaseModel {

    public String data;
}
