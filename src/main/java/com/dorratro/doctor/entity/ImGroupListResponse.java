/*
 * Carries a page of IM group items plus a has_more flag. On each item, select and isLast are
 * booleans that start false, and nothing in this class sets them.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ImGroupListResponse extends BaseModel {
    public Data data;

    public static class Data {
        public List<ImGroupItem> items;
        public boolean has_more;


    }

    public static class ImGroupItem {
        public String group_id;       // 群组ID
        public String face_url;       // 头像地址
        public String name;           // 群组名称
        public boolean select;        // 是否选中
        public boolean isLast;
    }
}
