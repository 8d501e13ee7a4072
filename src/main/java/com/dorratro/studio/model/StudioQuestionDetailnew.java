/*
 * Brings one consultation thread to the answer screen. DataBean pairs the patient (user, with
 * services, labels, sex, age and remark) with items, where each item is one question and its
 * answer, if any. The can_close and can_answer flags are public ints with no getters, so the
 * screen reads them directly to decide which actions to offer. Answer parts are typed, so a
 * renderer must branch on type for every part.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One consultation thread: the patient, the question and its follow-ups (items, oldest first) with
 * the doctor's answers, and whether the doctor may still answer or close it (0 no, 1 yes).
 */
public class StudioQuestionDetailnew extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Checked as a number against 1; there is no boolean form.
         */
        public int can_close;
        public int can_answer;
        private UserBean user;
        private List<ItemsBean> items;

        public UserBean getUser() {
            return user;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Unlike the list rows, sex here is a String and labels a plain list of names rather than
         * label objects, so code shared between screens cannot reuse the same reads.
         */
        public static class UserBean implements Serializable {
            private int user_id;
            private String name;
            private String nickname;
            private String avatar;
            private List<ServicesBean> services;
            /**
             * Public with no getter, unlike the other user fields.
             */
            public List<String> labels;
            private String sex;
            private int age;
            private String remark;

            public String getSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }

            public String getRemark() {
                return remark;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public List<ServicesBean> getServices() {
                return services;
            }

            /**
             * One service the patient holds; remain is an int count with no range check here.
             */
            public static class ServicesBean implements Serializable {
                private String name;
                private int remain;

                public String getName() {
                    return name;
                }

                public int getRemain() {
                    return remain;
                }
            }
        }

        /**
         * One question of the thread; answered_at and answer_content are set only once that
         * question has a reply.
         */
        public static class ItemsBean implements Serializable {
            private int question_id;
            private String question_at;
            private String question_content;
            /**
             * Image references as strings; the list may be empty when a question has no pictures.
             */
            private List<String> question_images;
            private String answered_at;
            private List<AnswerContentBean> answer_content;

            public int getQuestion_id() {
                return question_id;
            }

            public String getQuestion_at() {
                return question_at;
            }

            public String getQuestion_content() {
                return question_content;
            }

            public List<String> getQuestion_images() {
                return question_images;
            }

            public String getAnswered_at() {
                return answered_at;
            }

            public List<AnswerContentBean> getAnswer_content() {
                return answer_content;
            }

            /**
             * The voice type here is spelled "audio", not "voice" as in StudioConsultList, so a
             * renderer shared by both must accept both spellings.
             */
            public static class AnswerContentBean implements Serializable {
                /** "text", "audio" or "image". */
                public String type;
                public String content;
                /** Audio length in seconds. */
                public String duration;
            }
        }
    }
}
