/*
 * Holds one page of consultations: data splits into the items and a pager that tells where this
 * page sits among the rest. Each item carries the asker, the question text and its origin, and an
 * answer object that holds when the doctor replied and a list of content parts. A single answer
 * can therefore mix several parts, each read by its own type. Most fields are private and
 * read-only through getters, so the screens only read these objects.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of patients' questions to the studio, each with the doctor's answer (text, image or voice
 * parts) once given.
 */
public class StudioConsultList extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ItemsBean> items;
        private PagerBean pager;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        public static class ItemsBean implements Serializable {
            private int id;
            private String user_name;
            private String nickname;
            private String content;
            private String origin;
            private String created_at;
            /**
             * Public with no getter, so it is read as a field; it is an int flag, not a boolean,
             * so callers test the number.
             */
            public int can_answer;
            /**
             * The doctor's reply; read its parts through getAnswer_content and branch on each
             * part's type.
             */
            private AnswerBean answer;

            public int getId() {
                return id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getOrigin() {
                return origin;
            }

            public String getCreated_at() {
                return created_at;
            }

            public AnswerBean getAnswer() {
                return answer;
            }

            /**
             * Pairs the reply time with its ordered content parts; answered_at is a string kept as
             * the server gave it, not parsed into a date.
             */
            public static class AnswerBean implements Serializable {
                private String answered_at;
                private List<AnswerContentBean> answer_content;

                public String getAnswered_at() {
                    return answered_at;
                }

                public List<AnswerContentBean> getAnswer_content() {
                    return answer_content;
                }

                public static class AnswerContentBean implements Serializable {
                    /** "text", "image" (also when absent) or voice. */
                    private String type;
                    /**
                     * Holds the text itself for a text part; for the other types it holds whatever
                     * the part points to.
                     */
                    private String content;
                    /** Voice length in seconds. */
                    public String duration;

                    public String getType() {
                        return type;
                    }

                    public String getContent() {
                        return content;
                    }
                }
            }
        }

        /**
         * current_page and last_page, read together, show whether another page can be asked for;
         * total counts the items over all pages.
         */
        public static class PagerBean implements Serializable {
            private int current_page;
            private int last_page;
            private int total;

            public int getCurrent_page() {
                return current_page;
            }

            public int getLast_page() {
                return last_page;
            }

            public int getTotal() {
                return total;
            }
        }
    }
}
