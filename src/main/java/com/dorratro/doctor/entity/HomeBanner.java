/*
 * Holds the list of home-screen banners, each a DataBean with id, title, picture address pic and
 * the link opened on tap. DataBean is Serializable, so a banner can be passed on whole, and its
 * setters let a caller build or adjust one locally. can_share has neither getter nor setter and is
 * used as the public field.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The banners of the home screen: picture, title and the page a tap opens.
 */
public class HomeBanner extends BaseModel {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public int id;
        public String title;
        public String pic;
        public String link;
        /** 1 when the opened page may be shared. */
        public int can_share;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
