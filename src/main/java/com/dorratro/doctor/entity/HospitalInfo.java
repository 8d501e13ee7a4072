/*
 * Holds one DataBean with a uid, a current_type and total_type, a VisitInfoBean and a list of
 * AnswerInfoBean, each of which can hold its own list of AnswerDataBean. Every class keeps private
 * fields behind plain getters and setters with no checks, defaults or copying. A getter therefore
 * returns exactly what was last set, null included. Numeric-looking values are split between int
 * and String fields, so comparing them needs a parse on the string side.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class HospitalInfo extends BaseModel {

    /**
     * Null until setData runs; getData does no lazy creation.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String uid;
        /**
         * An int, while total_type beside it is a String. Comparing the two means parsing
         * total_type, which throws NumberFormatException on a non-numeric value.
         */
        private int current_type;
        private String total_type;
        private VisitInfoBean visit_info;
        /**
         * List of sections; getAnswer_info returns this reference, not a copy, so edits made
         * through it change this bean.
         */
        private List<AnswerInfoBean> answer_info;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Reads 0 when the field was never set, unlike the String getters, which return null.
         */
        public int getCurrent_type() {
            return current_type;
        }

        public void setCurrent_type(int current_type) {
            this.current_type = current_type;
        }

        public String getTotal_type() {
            return total_type;
        }

        public void setTotal_type(String total_type) {
            this.total_type = total_type;
        }

        public VisitInfoBean getVisit_info() {
            return visit_info;
        }

        public void setVisit_info(VisitInfoBean visit_info) {
            this.visit_info = visit_info;
        }

        /**
         * Can return null, so iterate only after a check.
         */
        public List<AnswerInfoBean> getAnswer_info() {
            return answer_info;
        }

        public void setAnswer_info(List<AnswerInfoBean> answer_info) {
            this.answer_info = answer_info;
        }

        /**
         * Visit details; the int flags and level default to 0, and the String fields default to
         * null.
         */
        public static class VisitInfoBean {

            private String mmc_h5_url;
            /**
             * Ints, not booleans: any int is stored as given, and nothing here limits them to two
             * values.
             */
            private int is_current_visit;
            private int is_create_visit;
            private String add_group_from;
            private String add_group_end;
            private String add_group_date;
            /**
             * visit_level is an int and visit_level_exp is a String, kept independently; no setter
             * keeps them in step.
             */
            private int visit_level;
            private String visit_level_exp;
            private String visit_duration;
            /**
             * total_percent is an int, while the four part percentages after it are Strings;
             * nothing here sums them or checks that they add up to the total.
             */
            private int total_percent;
            private String basic_percent;
            private String qss_percent;
            private String lis_percent;
            private String ris_percent;

            /**
             * Same field name as AnswerDataBean's mmc_h5_url but stored separately, so setting one
             * does not affect the other.
             */
            public String getMmc_h5_url() {
                return mmc_h5_url;
            }

            public void setMmc_h5_url(String mmc_h5_url) {
                this.mmc_h5_url = mmc_h5_url;
            }

            public int getIs_current_visit() {
                return is_current_visit;
            }

            public void setIs_current_visit(int is_current_visit) {
                this.is_current_visit = is_current_visit;
            }

            public int getIs_create_visit() {
                return is_create_visit;
            }

            public void setIs_create_visit(int is_create_visit) {
                this.is_create_visit = is_create_visit;
            }

            public String getAdd_group_from() {
                return add_group_from;
            }

            public void setAdd_group_from(String add_group_from) {
                this.add_group_from = add_group_from;
            }

            public String getAdd_group_end() {
                return add_group_end;
            }

            public void setAdd_group_end(String add_group_end) {
                this.add_group_end = add_group_end;
            }

            public String getAdd_group_date() {
                return add_group_date;
            }

            public void setAdd_group_date(String add_group_date) {
                this.add_group_date = add_group_date;
            }

            public int getVisit_level() {
                return visit_level;
            }

            public void setVisit_level(int visit_level) {
                this.visit_level = visit_level;
            }

            public String getVisit_level_exp() {
                return visit_level_exp;
            }

            public void setVisit_level_exp(String visit_level_exp) {
                this.visit_level_exp = visit_level_exp;
            }

            public String getVisit_duration() {
                return visit_duration;
            }

            public void setVisit_duration(String visit_duration) {
                this.visit_duration = visit_duration;
            }

            /**
             * Example: on a bean where total_percent was never set, this returns 0, while
             * getBasic_percent on the same bean returns null.
             */
            public int getTotal_percent() {
                return total_percent;
            }

            public void setTotal_percent(int total_percent) {
                this.total_percent = total_percent;
            }

            /**
             * String form, so parse it before arithmetic and expect null.
             */
            public String getBasic_percent() {
                return basic_percent;
            }

            public void setBasic_percent(String basic_percent) {
                this.basic_percent = basic_percent;
            }

            public String getQss_percent() {
                return qss_percent;
            }

            public void setQss_percent(String qss_percent) {
                this.qss_percent = qss_percent;
            }

            public String getLis_percent() {
                return lis_percent;
            }

            public void setLis_percent(String lis_percent) {
                this.lis_percent = lis_percent;
            }

            public String getRis_percent() {
                return ris_percent;
            }

            public void setRis_percent(String ris_percent) {
                this.ris_percent = ris_percent;
            }
        }

        /**
         * One section of answers, with a name, a percent, an icon and its own answer_data list.
         */
        public static class AnswerInfoBean {

            private String answer_name;
            /**
             * A String, like total_per in AnswerDataBean; neither is range checked.
             */
            private String answer_percent;
            private String answer_icon;
            private List<AnswerDataBean> answer_data;

            public String getAnswer_name() {
                return answer_name;
            }

            public void setAnswer_name(String answer_name) {
                this.answer_name = answer_name;
            }

            public String getAnswer_percent() {
                return answer_percent;
            }

            public void setAnswer_percent(String answer_percent) {
                this.answer_percent = answer_percent;
            }

            public String getAnswer_icon() {
                return answer_icon;
            }

            public void setAnswer_icon(String answer_icon) {
                this.answer_icon = answer_icon;
            }

            /**
             * Returns the stored list reference or null, so callers adding to it change this bean.
             */
            public List<AnswerDataBean> getAnswer_data() {
                return answer_data;
            }

            public void setAnswer_data(List<AnswerDataBean> answer_data) {
                this.answer_data = answer_data;
            }

            /**
             * Innermost entry, with a URL string, a name, a total_per string and an int state.
             */
            public static class AnswerDataBean {

                private String mmc_h5_url;
                private String name;
                private String total_per;
                /**
                 * Primitive int, so it reads 0 when never set; no code here maps state values to
                 * meanings.
                 */
                private int state;

                public String getMmc_h5_url() {
                    return mmc_h5_url;
                }

                public void setMmc_h5_url(String mmc_h5_url) {
                    this.mmc_h5_url = mmc_h5_url;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTotal_per() {
                    return total_per;
                }

                public void setTotal_per(String total_per) {
                    this.total_per = total_per;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }
        }
    }
}
