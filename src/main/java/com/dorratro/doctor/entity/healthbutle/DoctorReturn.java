/*
 * Paged reply. result carries int pageSize, pageIndex and recordCount plus that page's items. Each
 * item describes one person through ids, a name, a hospital, a picture, int sex and role, a letter
 * and namePinyin.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取朋友列表
 */

public class DoctorReturn extends BaseModel {
    public Doctor result;

    public static class Doctor {
        public int pageSize;
        public int pageIndex;
        public int recordCount;
        public List<ItemsBean> items;
        public static class ItemsBean {
            public String id;
            public String name;
            public String hospital;
            public String headPicture;
            public int sex;
            public int role;
            public String easemobId;
            public String letter;
            public String namePinyin;
            /**
             * Defaults to false, and nothing here sets it.
             */
            public boolean isSelected;
        }
    }
}
