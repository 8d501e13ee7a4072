/*
 * Carries one page of questions: getData gives a DataBean whose rows hold just this page, each row
 * with its own ordered reply parts. Nothing here sets a field, so every value comes from the
 * parsed reply.
 */
package com.dorratro.doctor.entity.answer;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of patients' diabetes questions with the doctor's reply parts (text, image or voice).
 */
public class QuestionListReturn extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Counts questions across all pages, not rows.size(). Comparing the two shows how much is
         * left: a total of 25 with 10 rows loaded leaves 15.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean implements Serializable {
            private int id;
            private int user_id;
            private String user_name;
            private String wechat_nickname;
            private String content;
            private String created_at;
            private String reply_time;
            private String operator;
            private List<ReplyContentBean> reply_content;

            public int getId() {
                return id;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getWechat_nickname() {
                return wechat_nickname;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getReply_time() {
                return reply_time;
            }

            public String getOperator() {
                return operator;
            }

            public List<ReplyContentBean> getReply_content() {
                return reply_content;
            }

            /**
             * Has the same shape as QuestionDetailReturn's ReplyContentBean but is a separate
             * class, so a change to the reply-part format has to be made in both.
             */
            public static class ReplyContentBean implements Serializable {
                private String type;
                private String content;
                private String duration;

                public String getType() {
                    return type;
                }

                public String getContent() {
                    return content;
                }

                public String getDuration() {
                    return duration;
                }
            }
        }
    }
}
