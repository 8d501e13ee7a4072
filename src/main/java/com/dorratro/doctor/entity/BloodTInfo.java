/*
 * Carries one blood-glucose table: user_name, the span from start_day to end_day, the high, normal
 * and low counts, and bg_data with one BgDataBean per day. Each day holds eight fixed slots,
 * data_1 to data_8, one per time point. Each slot is a PointBean pairing the reading text with its
 * grade. All fields are private with getters only, so values are set when the object is filled
 * from data and this code never changes them afterwards.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's blood-glucose table over a period: one row a day with the eight time points, and how
 * many readings were high, normal and low.
 */
public class BloodTInfo extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String user_name;
        private String start_day;
        private String end_day;
        /**
         * max, normal and min are counts of readings, not glucose values.
         */
        private int max;
        private int normal;
        private int min;
        private List<BgDataBean> bg_data;

        public String getUser_name() {
            return user_name;
        }

        public String getStart_day() {
            return start_day;
        }

        public String getEnd_day() {
            return end_day;
        }

        public int getMax() {
            return max;
        }

        public int getNormal() {
            return normal;
        }

        public int getMin() {
            return min;
        }

        public List<BgDataBean> getBg_data() {
            return bg_data;
        }

        public static class BgDataBean implements Serializable {
            private String m_date;
            /**
             * The slots are separate fields rather than a list, so code that walks the eight time
             * points must call getData_1 through getData_8 in turn. A slot that was never filled
             * stays null.
             */
            private PointBean data_1;
            private PointBean data_2;
            private PointBean data_3;
            private PointBean data_4;
            private PointBean data_5;
            private PointBean data_6;
            private PointBean data_7;
            private PointBean data_8;

            public String getM_date() {
                return m_date;
            }

            public PointBean getData_1() {
                return data_1;
            }

            public PointBean getData_2() {
                return data_2;
            }

            public PointBean getData_3() {
                return data_3;
            }

            public PointBean getData_4() {
                return data_4;
            }

            public PointBean getData_5() {
                return data_5;
            }

            public PointBean getData_6() {
                return data_6;
            }

            public PointBean getData_7() {
                return data_7;
            }

            public PointBean getData_8() {
                return data_8;
            }

            /** One time point's reading; type grades it. */
            public static class PointBean implements Serializable {
                private int type;
                /**
                 * The reading is kept as text so it can be shown as sent; parse it before
                 * comparing values.
                 */
                private String bg;

                public int getType() {
                    return type;
                }

                public String getBg() {
                    return bg;
                }
            }
        }
    }
}
