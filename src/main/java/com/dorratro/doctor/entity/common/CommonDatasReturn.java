/*
 * Holds shared option lists. job_rank and global each list name/table/field/value entries, and
 * is_show is a 0-or-1 switch.
 */
package com.dorratro.doctor.entity.common;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class CommonDatasReturn extends BaseModel{
    public DataBean data;
    public static class DataBean{
        public List<JobRankBean> job_rank;
        public List<GlobalBean> global;
        //0 不显示 1显示 增加点评
        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public static class JobRankBean{
            /**
             * Sets only name and value, leaving table and field null. Declaring this constructor
             * removes the implicit no-argument one.
             */
            public JobRankBean(String name, String value) {
                this.name = name;
                this.value = value;
            }

            public String name;
            public String table;
            public String field;
            public String value;
            /**
             * Starts false for each new instance and is not read anywhere in this class.
             */
            public boolean isSelected = false;
        }

        public static class GlobalBean{
            public String name;
            public String table;
            public String field;
            public String value;
        }
    }
}
