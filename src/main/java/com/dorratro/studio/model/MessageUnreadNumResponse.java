/*
 * Wraps four unread counts in a public data field. Each count is a String, so callers must parse
 * it before doing arithmetic. DataBean has no setters, so its getters return null unless the
 * fields are filled from outside its methods.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

public class MessageUnreadNumResponse extends BaseModel {
    public DataBean data;

    public static class DataBean {

        private String unread_num;
        private String system_unread_num;
        private String question_unread_num;
        private String feedback_unread_num;

        public String getUnread_num() {
            return unread_num;
        }

        public String getSystem_unread_num() {
            return system_unread_num;
        }

        public String getQuestion_unread_num() {
            return question_unread_num;
        }

        public String getFeedback_unread_num() {
            return feedback_unread_num;
        }
    }
}
