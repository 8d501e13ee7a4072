/*
 * Holds one result object of a paged reply: page index and size, a record count as a string, one
 * settings block of threshold bounds and a list of per-reading items. The bounds and readings are
 * all strings, so any comparison between an item and the settings needs numeric parsing of both
 * sides first.
 */
package com.dorratro.doctor.entity.zhinengyujing;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class WarningReturn extends BaseModel {
    public Warning result;

    public static class Warning {
        public int pageIndex;
        public int pageSize;
        public String recordCount;
        public SettingsBean settings;
        public List<ItemsBean> items;

        /**
         * Serializable so the threshold block can be handed on as one object apart from the rest
         * of the reply.
         */
        public static class SettingsBean implements Serializable {
            public String id;
            public String userId;
            public String systolicMin ;//"收缩压阈值下限（低于此报警值）",
            public String systolicMax ;//"收缩压阈值上限（高于此报警值）",
            public String diastolicMin ;//"舒张压阈值下限（低于此报警值）",
            public String diastolicMax;//"舒张压阈值上限（高于此报警值）",
            public String ultrafiltrationMin ;//"超滤量阈值下限（低于此报警值）",
            public String ultrafiltrationMax ;//"超滤量阈值上限（高于此报警值）",
        }

        /**
         * hasInfection and dangerCoefficient are the only non-string values; the readings must be
         * parsed before comparing, since as text "90" sorts after "140".
         */
        public static class ItemsBean {
            public String id;
            public String name;
            public String systolic;//"当次收缩压值"
            public String diastolic ;//"当次舒张压值",
            public String date ;//"日期",
            public boolean hasInfection;//"是否腹腔感染"
            public String weight ;//"当次体重值",
            public String ufv ;//"当次超滤量值",
            public String avgWeight ;//"平均体重"
            public int dangerCoefficient ;//"危险系数"
        }
    }
}
