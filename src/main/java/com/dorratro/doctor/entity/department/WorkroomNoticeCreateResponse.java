/*
 * Returns the new post's id in data.id, a public int that reads 0 when the reply gives none; data
 * itself is null when the reply has no data.
 */
package com.dorratro.doctor.entity.department;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The department post just published.
 */
public class WorkroomNoticeCreateResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public int id;
    }
}
