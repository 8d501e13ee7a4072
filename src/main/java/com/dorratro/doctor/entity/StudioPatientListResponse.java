/*
 * Holds one page of patients. items lists each patient's id, name, phone, head image and labels,
 * and pager gives current_page and total. Each item also carries a client-side selected flag,
 * which screens read with isSelected and toggle with setSelected.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of patients found for a group action or a warning template, each with its labels.
 */
public class StudioPatientListResponse extends BaseModel {

    public DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        public List<ItemsBean> items;
        public PagerBean pager;

        public List<ItemsBean> getItems() { return items; }

        public PagerBean getPager() { return pager; }

        public static class ItemsBean implements Serializable {
            public int user_id;
            public String name;
            public String cell;
            public String head_image;
            public List<LabelsBean> labels;
            /** Client side: ticked in the list. */
            private transient boolean selected;

            public int getUser_id() { return user_id; }

            public String getName() { return name; }

            public String getCell() { return cell; }

            public String getHead_image() { return head_image; }

            public List<LabelsBean> getLabels() { return labels; }

            /**
             * selected is transient, so Java serialization skips it, as Gson does by default for
             * transient fields. An item passed through either comes back unselected.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public static class LabelsBean implements Serializable {
                /**
                 * Each label keeps its id as a public field; only name has a getter.
                 */
                public int id;
                public String name;

                public String getName() { return name; }
            }
        }

        public static class PagerBean implements Serializable {
            /**
             * Only total has a getter; current_page is read as the public field.
             */
            public int current_page;
            public int total;

            public int getTotal() { return total; }
        }
    }
}
