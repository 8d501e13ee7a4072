/*
 * Upload response whose data carries only the string sign_img_id.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

public class SignUploadResponse extends BaseModel
{
    public Data data;

    public static class Data
    {
        public String sign_img_id;
    }
}
