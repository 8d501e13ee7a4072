/*
 * Response model for the upload-and-recognize call, whose data holds a single field, batch_id,
 * naming the batch the photos went into.
 */
package com.dorratro.studio.model.ocr;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The batch an uploaded set of report photos was filed under for recognition.
 */
public class OcruploadAndRecognizeResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String batch_id;
    }
}
