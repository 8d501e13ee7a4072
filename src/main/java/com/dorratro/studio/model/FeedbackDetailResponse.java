/*
 * Reply model for one feedback detail: data holds the doctor's text, pictures and send time, and
 * the reply's text, pictures and time, all read through getters.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One piece of the doctor's feedback and, when is_reply is 1, the reply to it.
 */
public class FeedbackDetailResponse extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String content;
        /**
         * Lists of picture addresses, null rather than empty until filled.
         */
        private List<String> img_url;
        private String create_at;
        /**
         * A Java int, so 0 until set, which reads the same as "no reply".
         */
        private int is_reply;
        private String reply_content;
        private List<String> reply_img;
        private String reply_time;

        public String getContent() {
            return content;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getIs_reply() {
            return is_reply;
        }

        public String getReply_content() {
            return reply_content;
        }

        public List<String> getReply_img() {
            return reply_img;
        }

        public String getReply_time() {
            return reply_time;
        }
    }
}
