/*
 * Response wrapping a single text field, content, in data.
 */
package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/** The latest announcement of a chat group. */
public class GroupNoticeBean extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        /** The notice text (may hold markup). */
        public String content;
    }
}
