/*
 * Holds the example photo URLs to show and left_quota, the number of uploads the patient has left.
 */
package com.dorratro.studio.model.ocr;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Example photos for the report upload screen and how many photos the patient may still upload.
 */
public class OcrExampleInfoResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<String> img_urls;
        public int left_quota;
    }
}
