/*
 * Models a paged article list: data carries per_page and current_page as strings, a has_more flag
 * and the ServiceArticle items.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ServicePackageArticlesResponse extends BaseModel {
    public ServicePackageArticlesResponse.Data data;

    public static class Data{
        public String per_page;
        public String current_page;
        public boolean has_more;
        /**
         * The items of the current page; null if the key is missing.
         */
        public List<ServiceArticle> data;
    }
    /**
     *
     * {"id":"34","title":"顾客国货的一体均为","url":"","description":"","sort":"","picture":""}
     */
    public static class ServiceArticle implements Serializable {
        public String id;
        public String title;
        public String url;
        public String description;
        public String sort;
        private String picture;
        /**
         * Absent from the sample payload, and false until set.
         */
        public boolean selected;

        /**
         * Returns Session's getResourceBaseUrl applied to the stored picture rather than the field
         * itself, so the result depends on the Session singleton. setPicture stores the value
         * unchanged.
         */
        public String getPicture() {
            return Session.getInstance().getResourceBaseUrl(picture);
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
