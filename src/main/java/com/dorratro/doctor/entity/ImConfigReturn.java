/*
 * Wraps the IM settings read for the signed-in doctor. DataBean has public fields and no
 * accessors. setData lets a caller swap the settings object on an existing response.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The IM settings of the signed-in doctor (customer-service account, push switches); cached as
 * JSON in preferences.
 */
public class ImConfigReturn extends BaseModel {

    public DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String customer_service_user_id;
        /** Push for single chats. */
        public boolean default_switch;
        /** Push for group chats. */
        public boolean group_msg_push_switch;
    }
}
