/*
 * Returns the switchable workrooms as data.data, a flat list of DataChildDTO rows. Besides the
 * reply's fields, each row holds two local flags, isShowTitle and select. They are not transient,
 * so a reply key with the same name would fill them; otherwise they start false, and the screen
 * sets them after loading.
 */
package com.dorratro.doctor.entity.home;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The workrooms (companies, departments, projects) the doctor can switch between on the home
 * screen.
 */
public class WorkroomCategoriesResponse extends BaseModel {

    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /**
         * A single flat list for every kind, so order matters: isShowTitle flags only the first
         * row of each group and must be recomputed after any reordering.
         */
        public List<DataChildDTO> data;

        public List<DataChildDTO> getData() {
            return data;
        }

        public static class DataChildDTO implements Serializable {
            public int workroom_id;
            /**
             * Text, while workroom_id is an int. The two are separate ids, and one cannot stand in
             * for the other.
             */
            public String bu_id;
            /** The workroom kind (tab configuration key). */
            public String tag;
            public String name;
            public String short_name;
            /**
             * Has no getter, unlike short_name, so it is read through the public field.
             */
            public String full_name;
            public String dept_name;
            public String desc;
            public String logo;
            public int gio_project_id;
            /** Local state: first row of its group in the menu. */
            public boolean isShowTitle;
            /** Local state: the current workroom. */
            private boolean select;

            public int getWorkroom_id() {
                return workroom_id;
            }

            public String getBu_id() {
                return bu_id;
            }

            public String getTag() {
                return tag;
            }

            public String getName() {
                return name;
            }

            public String getShort_name() {
                return short_name;
            }

            public String getDept_name() {
                return dept_name;
            }

            public String getDesc() {
                return desc;
            }

            public String getLogo() {
                return logo;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Sets only this row. Keeping a single current workroom means clearing select on every
             * other row.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
