/*
 * Holds one patient's follow-up card. DataBean gathers userInfo (identity, contact, visit count,
 * BMI and diabetes details), remindInfo, a helpRemind text and current_type. For the hospital data
 * page it adds visit_info and answer_info, using HospitalInfo's nested types. Unlike most models
 * here, PatientInfo itself implements Serializable, so the whole response can be passed on and not
 * only DataBean. Most fields have getters only: setData and setUser_id are the only ways this code
 * offers to change a loaded card.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's follow-up card (remind/user/info): the patient, the follow-up plan and, for the
 * hospital data page, the visit and its answer groups.
 */
public class PatientInfo extends BaseModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private UserInfoBean userInfo;
        private RemindInfoBean remindInfo;
        private String helpRemind;
        private int current_type;
        /**
         * Typed as HospitalInfo's nested classes, so any change to those classes changes what this
         * card holds.
         */
        private HospitalInfo.DataBean.VisitInfoBean visit_info;
        private List<HospitalInfo.DataBean.AnswerInfoBean> answer_info;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public RemindInfoBean getRemindInfo() {
            return remindInfo;
        }

        public String getHelpRemind() {
            return helpRemind;
        }

        public int getCurrent_type() {
            return current_type;
        }

        public HospitalInfo.DataBean.VisitInfoBean getVisit_info() {
            return visit_info;
        }

        public List<HospitalInfo.DataBean.AnswerInfoBean> getAnswer_info() {
            return answer_info;
        }

        public static class UserInfoBean implements Serializable {
            private int id;
            /**
             * id is an int and user_id a String; they are separate values, so one cannot be passed
             * where the other is expected.
             */
            private String user_id;
            private String name;
            private String cell;
            private String photo;
            private String barcode;
            /**
             * age is text while sex is an int, so age is shown as received and sex must be mapped
             * to a label before display.
             */
            private String age;
            private int sex;
            private int is_care;
            private int is_quality;
            /**
             * visit_num holds a count and visit a separate text; neither is derived from the other
             * here.
             */
            private int visit_num;
            private String visit;
            private String hosp_id;
            private BmiBean bmi;
            private DiabetesBean diabetes;

            public int getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            /**
             * This is the only setter on UserInfoBean, so user_id can be filled or corrected after
             * loading while every other field stays as received.
             */
            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public String getCell() {
                return cell;
            }

            public String getPhoto() {
                return photo;
            }

            public String getBarcode() {
                return barcode;
            }

            public String getAge() {
                return age;
            }

            public int getSex() {
                return sex;
            }

            public int getIs_care() {
                return is_care;
            }

            public int getIs_quality() {
                return is_quality;
            }

            public int getVisit_num() {
                return visit_num;
            }

            public String getVisit() {
                return visit;
            }

            public String getHosp_id() {
                return hosp_id;
            }

            public BmiBean getBmi() {
                return bmi;
            }

            public DiabetesBean getDiabetes() {
                return diabetes;
            }

            public static class BmiBean implements Serializable {
                /** "1" high, "-1" low, else normal. */
                private String status;
                /**
                 * value is text as well, and status must be compared as a string, for example
                 * "1".equals(status), not as a number.
                 */
                private String value;

                public String getStatus() {
                    return status;
                }

                public String getValue() {
                    return value;
                }
            }

            public static class DiabetesBean implements Serializable {
                /**
                 * Both diabetes fields are text and are passed through unparsed.
                 */
                private String diabetes_type;
                private String diabetes_age;

                public String getDiabetes_type() {
                    return diabetes_type;
                }

                public String getDiabetes_age() {
                    return diabetes_age;
                }
            }
        }

        public static class RemindInfoBean implements Serializable {
            private String day;
            private String dayStr;
            private String hospName;

            public String getDay() {
                return day;
            }

            public String getDayStr() {
                return dayStr;
            }

            public String getHospName() {
                return hospName;
            }
        }
    }
}
