/*
 * Model extending CommonReturn whose data is a page of users, each with user_id, name and cell.
 * Its paginate_info holds total, last, per and current counts.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class NoticeUserResponse extends CommonReturn {
    public DataBean data;

    public static class DataBean {
        public PaginateInfoBean paginate_info;
        public List<ItemsBean> items;

        public static class PaginateInfoBean {
            public int total;
            public int last;
            public int per;
            public int current;
        }

        public static class ItemsBean {
            public int user_id;
            public String name;
            public String cell;
        }
    }
}
