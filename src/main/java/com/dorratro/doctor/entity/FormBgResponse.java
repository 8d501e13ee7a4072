/*
 * Describes a list of days, each with a date, a date_day and an ItemsBean holding up to eight slot
 * objects named dining_status_1 to dining_status_8. The eight slot classes carry the same fields
 * and the same static setColor, which tints a TextView by a statistic_status code. Codes 2, 3 and
 * 4 choose the normal, high and higher colours, and any other positive code chooses lower. Zero or
 * a negative code leaves the colour as it was. Callers pass the status in, and setColor reads no
 * slot fields.
 */
package com.dorratro.doctor.entity;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class FormBgResponse extends BaseModel {

    /**
     * Public and possibly null; holds one DataBean per date, in whatever order it was filled.
     */
    public List<DataBean> data;

    public static class DataBean {

        public ItemsBean items;
        /**
         * Kept as strings; nothing here parses or checks their format.
         */
        public String date;
        public String date_day;

        /**
         * Each slot field stays null unless assigned, so check it before reading its fields or
         * passing its status to setColor.
         */
        public static class ItemsBean {
            public DiningStatus1Bean dining_status_1;
            public DiningStatus2Bean dining_status_2;
            public DiningStatus3Bean dining_status_3;
            public DiningStatus4Bean dining_status_4;
            public DiningStatus5Bean dining_status_5;
            public DiningStatus6Bean dining_status_6;
            public DiningStatus7Bean dining_status_7;
            public DiningStatus8Bean dining_status_8;
        }


        /**
         * Slot 1; its fields match every other slot class, and the classes differ only in type.
         */
        public static class DiningStatus1Bean {
            public int dining_status;
            public String date;
            public int statistic_status;
            public String statistic_status_desc;
            /**
             * Starts as "" rather than null, so code reading bg gets an empty string when nothing
             * has overwritten it.
             */
            public String bg = "";
            public int id;
            /**
             * Static, so it works from the status argument alone. tv must not be null, since
             * getContext is called on it first.
             */
            public static void setColor(TextView tv, int statisticStatus) {
                Context context = tv.getContext();
                // Codes of 0 or below skip every branch, so a reused TextView keeps its previous
                // colour; a caller that needs a reset must set the colour itself.
                if (statisticStatus > 0){
                    if(statisticStatus==2) {
                        tv.setTextColor(context.getResources().getColor(R.color.normal));
                    }else if(statisticStatus==3) {
                        tv.setTextColor(context.getResources().getColor(R.color.high));
                    }else if(statisticStatus==4) {
                        tv.setTextColor(context.getResources().getColor(R.color.higher));
                    }else {
                        // Reached for positive codes other than 2, 3 and 4. Example: 1 gives
                        // lower, and so does 7.
                        tv.setTextColor(context.getResources().getColor(R.color.lower));
                    }
                }

            }
        }

        /**
         * Slot 2, with the same fields and setColor mapping as slot 1.
         */
        public static class DiningStatus2Bean {
            public int dining_status;
            public String date;
            public int statistic_status;
            public String statistic_status_desc;
            public String bg = "";
            public int id;
            /**
             * Example: status 3 sets R.color.high, and status 0 changes nothing.
             */
            public static void setColor(TextView tv, int statisticStatus) {
                Context context = tv.getContext();
                if (statisticStatus > 0){
                    if(statisticStatus==2) {
                        tv.setTextColor(context.getResources().getColor(R.color.normal));
                    }else if(statisticStatus==3) {
                        tv.setTextColor(context.getResources().getColor(R.color.high));
                    }else if(statisticStatus==4) {
                        tv.setTextColor(context.getResources().getColor(R.color.higher));
                    }else {
                        tv.setTextColor(context.getResources().getColor(R.color.lower));
                    }
                }
            }
        }

        /**
         * Slot 3, a separate type with the same shape as slot 1.
         */
        public static class DiningStatus3Bean {
            public int dining_status;
            public String date;
            public int statistic_status;
            public String statistic_status_desc;
            public String bg = "";
            public int id;

            /**
             * Each colour is looked up through the resources of tv's own Context, which is read
             * once at the top.
             */
            public static void setColor(TextView tv, int statisticStatus) {
                Context context = tv.getContext();
                if (statisticStatus > 0){
                    if(statisticStatus==2) {
                        tv.setTextColor(context.getResources().getColor(R.color.normal));
                    }else if(statisticStatus==3) {
                        tv.setTextColor(context.getResources().getColor(R.color.high));
                    }else if(statisticStatus==4) {
                        tv.setTextColor(context.getResources().getColor(R.color.higher));
                    }else {
                        tv.setTextColor(context.getResources().getColor(R.color.lower));
                    }
                }

            }
        }

        /**
         * Slot 4, with the same fields as slot 1.
         */
        public static class DiningStatus4Bean {
            public int dining_status;
            public String date;
            public int statistic_status;
            public String statistic_status_desc;
            public String bg = "";
            public int id;

            /**
             * Same mapping as the other slots, with one extra step before it.
             */
            public static void setColor(TextView tv, int statisticStatus) {
                Context context = tv.getContext();
                // Writes the incoming status to the log at error level under the tag "sdf" on
                // every call, including for codes that change nothing.
                Log.e("sdf", "" + statisticStatus);
                if (statisticStatus > 0){
                    if(statisticStatus==2) {
                        tv.setTextColor(context.getResources().getColor(R.color.normal));
                    }else if(statisticStatus==3) {
                        tv.setTextColor(context.getResources().getColor(R.color.high));
                    }else if(statisticStatus==4) {
                        tv.setTextColor(context.getResources().getColor(R.color.higher));
                    }else {
                        tv.setTextColor(context.getResources().getColor(R.color.lower));
                    }
                }
            }
        }

        /**
         * Slot 5, with the same shape as slot 1.
         */
        public static class DiningStatus5Bean {
            public int dining_status;
            public String date;
            public int statistic_status;
            public String statistic_status_desc;
            public String bg = "";
            public int id;

            /**
             * Example: status 4 sets R.color.higher, and status 2 sets R.color.normal.
             */
            public static void setColor(TextView tv, int statisticStatus) {
                Context context = tv.getContext();
                if (statisticStatus > 0){
                    if(statisticStatus==2) {
                        tv.setTextColor(context.getResources().getColor(R.color.normal));
                    }else if(statisticStatus==3) {
                        tv.setTextColor(context.getResources().getColor(R.color.high));
                    }else if(statisticStatus==4) {
                        tv.setTextColor(context.getResources().getColor(R.color.higher));
                    }else {
                        tv.setTextColor(context.getResources().getColor(R.color.lower));
                    }
                }
            }
        }

        /**
         * Slot 6; its id and date belong to the slot and are separate from DataBean.date.
         */
        public static class DiningStatus6Bean {
            public int dining_status;
            public String date;
            public int statistic_status;
            public String statistic_status_desc;
            public String bg = "";
            public int id;

            /**
             * Same branches as slot 1; a change to the colour rules has to be made in all eight
             * copies for them to stay consistent.
             */
            public static void setColor(TextView tv, int statisticStatus) {
                Context context = tv.getContext();
                if (statisticStatus > 0){
                    if(statisticStatus==2) {
                        tv.setTextColor(context.getResources().getColor(R.color.normal));
                    }else if(statisticStatus==3) {
                        tv.setTextColor(context.getResources().getColor(R.color.high));
                    }else if(statisticStatus==4) {
                        tv.setTextColor(context.getResources().getColor(R.color.higher));
                    }else {
                        tv.setTextColor(context.getResources().getColor(R.color.lower));
                    }
                }
            }
        }

        /**
         * Slot 7, with the same shape as slot 1.
         */
        public static class DiningStatus7Bean {
            public int dining_status;
            public String date;
            public int statistic_status;
            public String statistic_status_desc;
            public String bg = "";
            public int id;

            /**
             * Example: status -1 leaves the colour untouched, and status 5 sets R.color.lower.
             */
            public static void setColor(TextView tv, int statisticStatus) {
                Context context = tv.getContext();
                if (statisticStatus > 0){
                    if(statisticStatus==2) {
                        tv.setTextColor(context.getResources().getColor(R.color.normal));
                    }else if(statisticStatus==3) {
                        tv.setTextColor(context.getResources().getColor(R.color.high));
                    }else if(statisticStatus==4) {
                        tv.setTextColor(context.getResources().getColor(R.color.higher));
                    }else {
                        tv.setTextColor(context.getResources().getColor(R.color.lower));
                    }
                }
            }
        }

        /**
         * Slot 8, the last of the ItemsBean slots.
         */
        public static class DiningStatus8Bean {
            public int dining_status;
            public String date;
            public int statistic_status;
            public String statistic_status_desc;
            public String bg = "";
            public int id;

            /**
             * Same mapping as the other seven copies.
             */
            public static void setColor(TextView tv, int statisticStatus) {
                Context context = tv.getContext();
                if (statisticStatus > 0){
                    if(statisticStatus==2) {
                        tv.setTextColor(context.getResources().getColor(R.color.normal));
                    }else if(statisticStatus==3) {
                        tv.setTextColor(context.getResources().getColor(R.color.high));
                    }else if(statisticStatus==4) {
                        tv.setTextColor(context.getResources().getColor(R.color.higher));
                    }else {
                        tv.setTextColor(context.getResources().getColor(R.color.lower));
                    }
                }

            }
        }
    }
}
