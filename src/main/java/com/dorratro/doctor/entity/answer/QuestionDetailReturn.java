/*
 * Holds the detail of one question as parsed reply data: getData leads to a DataBean that pairs
 * the patient's QuestionBean with the doctor's ReplyBean. Every field is a plain value read
 * through getters, and nothing here sets one. All values therefore come from the parsed reply, and
 * any key the reply leaves out stays null, false or 0.
 */
package com.dorratro.doctor.entity.answer;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A diabetes question with the patient's answers to the intake form, and the doctor's reply once given.
 */
public class QuestionDetailReturn extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private QuestionBean question;
        /**
         * Null whenever the reply carries no reply object, which fits a question not yet answered,
         * so check it before going into its parts.
         */
        private ReplyBean reply;

        public QuestionBean getQuestion() {
            return question;
        }

        public ReplyBean getReply() {
            return reply;
        }

        public static class QuestionBean implements Serializable {
            private String content;
            private String created_at;
            private String status_str;
            /**
             * A boolean, so a reply that omits the key reads as false, the same as one that
             * refuses a reply.
             */
            private boolean can_reply;
            private String illness_years_str;
            private String other_diseases_str;
            private String medication;
            private String recent_bg;
            /**
             * Each measurement has its own time: recent_bg pairs with bg_measure_at, and recent_gh
             * with gh_measure_at. All four are kept as text exactly as received, so no unit or
             * date parsing happens here.
             */
            private String bg_measure_at;
            private String recent_gh;
            private String gh_measure_at;
            private String recent_hypoglycemia_num_str;
            /**
             * Null rather than empty when the reply lists no images.
             */
            private List<String> images;

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getStatus_str() {
                return status_str;
            }

            public boolean isCan_reply() {
                return can_reply;
            }

            public String getIllness_years_str() {
                return illness_years_str;
            }

            public String getOther_diseases_str() {
                return other_diseases_str;
            }

            public String getMedication() {
                return medication;
            }

            public String getRecent_bg() {
                return recent_bg;
            }

            public String getBg_measure_at() {
                return bg_measure_at;
            }

            public String getRecent_gh() {
                return recent_gh;
            }

            public String getGh_measure_at() {
                return gh_measure_at;
            }

            public String getRecent_hypoglycemia_num_str() {
                return recent_hypoglycemia_num_str;
            }

            public List<String> getImages() {
                return images;
            }
        }

        public static class ReplyBean implements Serializable {
            private String created_at;
            private String doc_name;
            /**
             * The ordered parts of the reply. Each part's type names its kind, and the list class
             * names text, image and voice.
             */
            private List<ReplyContentBean> reply_content;

            public String getCreated_at() {
                return created_at;
            }

            public String getDoc_name() {
                return doc_name;
            }

            public List<ReplyContentBean> getReply_content() {
                return reply_content;
            }

            public static class ReplyContentBean implements Serializable {
                private String type;
                private String content;
                /**
                 * Kept as text, unlike the int duration in UploadRecordReturn, so a caller needing
                 * a number must parse it and cope with null or blank.
                 */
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
