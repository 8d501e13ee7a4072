/*
 * Holds a list of entries, each with id, title, pic, link, status and two timestamps as strings
 * plus level and type as ints, all public and read directly.
 */
package com.dorratro.doctor.entity.zhinengyujing;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class AdListReturn extends BaseModel {
    public List<DataBean> data;

    public static class DataBean{
        public String id;
        public String title;
        public String pic;
        public String link;
        public String status;
        public String create_at;
        public String update_at;
        public int level;
        public int type;
    }
}
