/*
 * The count sits inside DataBean as a String, not a number, so any comparison or arithmetic on it
 * needs a parse first.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * Reply to marking a message read: the unread count left ("0" when none).
 */
public class ReadMessageResponse extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String unread_num;

        public String getUnread_num() {
            return unread_num;
        }
    }
}
