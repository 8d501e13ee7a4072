/*
 * Model extending BaseModel whose data groups five entries, each with a name, an int num and a
 * params object. The params types differ. month_incr carries bind and mmc date bounds plus a tab.
 * today_cure, today_book and total carry only a tab. The 24_warning entry adds a group_key to its
 * tab.
 */
package com.dorratro.doctor.entity;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

public class PatientMonthInfo extends BaseModel {

    public DataBean data;

    /**
     * Implements Serializable, as every nested type below does. Java serialization of this object
     * would fail if any nested type reachable from it did not.
     */
    public static class DataBean implements Serializable {
        public MonthIncrBean month_incr;
        public TodayCureBean today_cure;
        public TodayBookBean today_book;
        public TotalBean total;
        /**
         * This key starts with a digit, so it cannot be a Java field name; Gson's SerializedName
         * maps it onto warning24.
         */
        @SerializedName("24_warning")
        public Warning24Bean warning24;

        public static class MonthIncrBean implements Serializable {
            public String name;
            public int num;
            public ParamsBean params;

            public static class ParamsBean implements Serializable {
                public String bind_end_date;
                public String bind_start_date;
                public String mmc_end_date;
                public String mmc_start_date;
                public int tab;
            }
        }

        public static class TodayCureBean implements Serializable {
            public String name;
            public int num;
            public ParamsBean params;

            public static class ParamsBean implements Serializable {
                public int tab;
            }
        }

        public static class TodayBookBean implements Serializable {
            public String name;
            public int num;
            public ParamsBean params;

            public static class ParamsBean implements Serializable {
                public int tab;
            }
        }

        public static class TotalBean implements Serializable {
            public String name;
            public int num;
            public ParamsBean params;

            public static class ParamsBean implements Serializable {
                public int tab;
            }
        }

        public static class Warning24Bean implements Serializable {

            public String name;
            public int num;
            public ParamsBean params;

            public static class ParamsBean implements Serializable {

                public String group_key;
                public int tab;
            }
        }
    }
}
