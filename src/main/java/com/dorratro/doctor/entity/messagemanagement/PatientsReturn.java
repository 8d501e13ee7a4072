/*
 * Describes one page of a patient list: result holds the paging values, kept as strings, and the
 * items on the page, each with follow state, pinyin name, initial letter, infection flag and a
 * selection flag.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class PatientsReturn extends BaseModel {
    public Patients result;

    public static class Patients {

        public String pageSize;
        public String recordCount;
        public String pageIndex;

        public List<ItemsBean> items;

        public static class ItemsBean {

            public boolean followed;
            public String namePinyin;
            public String easemobId;
            public int sex;
            public String id;
            public String name;
            public String headPicture;
            public String birthday;
            public int age;
            /**
             * role starts at -1 rather than 0, so an item built without a role reads -1, not 0.
             */
            public int role = -1;
            public String implantedDate;
            public String orgDisease;
            public String letter;
            public boolean hasInfection;
            public int treatmentType;
            public boolean isSelected;
        }
    }
}
