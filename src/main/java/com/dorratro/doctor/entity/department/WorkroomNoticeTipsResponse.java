/*
 * Returns a single image reference as data.image, with no other fields; data is null when the
 * reply carries none.
 */
package com.dorratro.doctor.entity.department;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The picture explaining how to write a department post.
 */
public class WorkroomNoticeTipsResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String image;
    }
}
