/*
 * Reads the follow-up list as one DataBean: the two tab counts beside a list of ListBean patients,
 * each with contact, visit and diabetes details. The counts and the list come in the same reply,
 * and nothing here ties tab1Num or tab2Num to the length of list.
 */
package com.dorratro.doctor.entity.remind;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The patients due for a follow-up visit, with the counts of the two tabs.
 */
public class RemindListReturn extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Counts for the two tabs; a missing key reads 0.
         */
        private int tab1Num;
        private int tab2Num;
        private List<ListBean> list;

        public int getTab1Num() {
            return tab1Num;
        }

        public int getTab2Num() {
            return tab2Num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * The patient's id is an int, while hosp_id comes as a string.
             */
            private int user_id;
            private String name;
            private int sex;
            /**
             * Age is text, shown as sent, and nothing parses it.
             */
            private String age;
            private String cell;
            private String photo;
            /**
             * is_quality and visit_level are int values kept raw; missing keys read 0.
             */
            private int is_quality;
            private int visit_level;
            private String visit;
            private String hosp_id;
            /**
             * dayInfo is ready-made text, and nothing here computes it from visit.
             */
            private String dayInfo;
            /**
             * Null for a patient whose reply has no diabetes object. Otherwise it holds the
             * diabetes type and age as text.
             */
            private DiabetesBean diabetes;

            public int getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getCell() {
                return cell;
            }

            public String getPhoto() {
                return photo;
            }

            public int getIs_quality() {
                return is_quality;
            }

            public int getVisit_level() {
                return visit_level;
            }

            public String getVisit() {
                return visit;
            }

            public String getHosp_id() {
                return hosp_id;
            }

            public String getDayInfo() {
                return dayInfo;
            }

            public DiabetesBean getDiabetes() {
                return diabetes;
            }

            public static class DiabetesBean implements Serializable {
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
    }
}
