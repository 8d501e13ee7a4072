/*
 * Holds the patient-management payload as a tree of public-field classes with no behaviour.
 * DataBean groups the action entries, the banner entries and the patient statistics. The
 * statistics hold a data list and an mmc list, and entries in both lists use ParamsBean. Callers
 * read the fields directly; an unset object or list stays null and an unset number stays 0, so
 * readers check before iterating.
 */
package com.dorratro.studio.ui.fragment.patientmanage.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class PatientManageInfo extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public List<Action> actions;
        public List<Banner> banners;
        public PatientStats patientStats;

        public static class Action {
            public String showName;
            public String actionKey;
            public String icon;
            public String link;
            /**
             * Each Action may hold further Actions here, so code walking them must recurse and
             * handle a null list.
             */
            public List<Action> child;
            public int linkType;
            public int type;
        }

        public static class Banner {
            public String banner;
            public String jumpUrl;
            public String title;
            public int share;
            public int id;
        }

        public static class PatientStats {

            public String show_name;
            public String action_key;
            public List<Data> data;
            /**
             * This flag is kept separate from the mmc list; nothing here ties it to whether that
             * list has entries.
             */
            public boolean mmcShow;
            public List<Mmc> mmc;

            public static class Data {
                public String name;
                public String key;
                public String unit;
                public String jump_url;  //跳转路由-app使用
                public int num;
                public ParamsBean params;
            }

            public static class Mmc {
                public String name;
                public int num;
                public ParamsBean params;
            }

            public static class ParamsBean {

                public int tab;
                public int workroom_id;
                public String bind_start_date;
                public String bind_end_date;
                public String mmc_start_date;
                public String mmc_end_date;
                public String group_key;
            }
        }
    }
}
