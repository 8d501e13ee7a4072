/*
 * Upload response whose data is an ImgData object from the same package.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

public class SingleFileUploadResponse extends BaseModel {

    public ImgData data;

}
