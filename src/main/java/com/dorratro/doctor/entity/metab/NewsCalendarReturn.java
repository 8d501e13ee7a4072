/*
 * Returns a page of news as data.data with its overall total, alongside one CalendarInfo for the
 * day.
 */
package com.dorratro.doctor.entity.metab;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the news list (articles, journals by type) with the day's calendar note.
 */
public class NewsCalendarReturn extends BaseModel {

    public DataBeanX data;

    public static class DataBeanX implements Serializable {
        public List<DataBean> data;
        public int total;
        /**
         * CalendarInfo is declared beside DataBeanX, not inside it, so its full name is
         * NewsCalendarReturn.CalendarInfo.
         */
        public CalendarInfo calendar_info;

        public static class DataBean implements Serializable {
            public String title;
            public String name;
            public String cat;
            public String country;
            public String factor;
            public String image;
            public String author;
            public String publish_at;
            /**
             * Null when an item has no tags.
             */
            public List<String> tagsArr;
            public String link;
        }
    }

    public static class CalendarInfo implements Serializable {
        public String title;
        public String content;
        public String publish_date;
        public String week;
    }
}
