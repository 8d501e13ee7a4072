/*
 * Response whose data returns the created comment's integer comment_id.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class CommentCreateResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public int comment_id;
    }
}
