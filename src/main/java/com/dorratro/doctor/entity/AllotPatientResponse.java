/*
 * Models a paged patient list. DataBean pairs a PagerBean with the items, and each item holds the
 * patient's identity, contact and follow fields, a list of labels and a warning_info record with
 * bg and bp parts.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class AllotPatientResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public PagerBean pager;
        public List<ItemsBean> items;

        /**
         * Paging counters as received; total_pages and per_page are stored, not computed here.
         */
        public static class PagerBean {
            public int current_page;
            public int total;
            public int total_pages;
            public int per_page;
        }

        public static class ItemsBean {
            public int user_id;
            public String name;
            public String gender;
            public String age;
            public String hosp_data_url;
            public String photo;
            public WarningInfoBean warning_info;
            public String head_image;
            public String nickname;
            public String cell;
            public String follow;

            public List<LabelsBean> labels;
            /**
             * isSelected starts as false, the Java default.
             */
            public boolean isSelected;

            public static class WarningInfoBean {
                public BgBean bg;
                public BpBean bp;

                /**
                 * BgBean and BpBean declare no fields, so they carry no values of their own.
                 */
                public static class BgBean {
                }

                public static class BpBean {
                }
            }

            public static class LabelsBean {
                public int id;
                public String name;
                public String label_type;
            }
        }
    }
}
