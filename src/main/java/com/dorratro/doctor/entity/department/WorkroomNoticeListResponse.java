/*
 * Carries one page of posts: data holds the items and a pager, all as public fields.
 */
package com.dorratro.doctor.entity.department;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the department workroom's posts, each shown or hidden on the department page.
 */
public class WorkroomNoticeListResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<ItemsDTO> items;
        /**
         * pager.total counts posts across pages, and together with current_page it tells whether
         * another page is left.
         */
        public PagerDTO pager;

        public static class ItemsDTO implements Serializable {
            public int id;
            public String content;
            public String publish_at;
            public List<String> images;
            public List<String> thumb_images;
            public boolean is_show;

            public boolean isIs_show() {
                return is_show;
            }

            /**
             * Changes only this object; nothing here tells the server, so the shown state and the
             * stored one can differ until a request is made.
             */
            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
            }
        }

        public static class PagerDTO implements Serializable {
            public int current_page;
            public int total;
        }
    }
}
