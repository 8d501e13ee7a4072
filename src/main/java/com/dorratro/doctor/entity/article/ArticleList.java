/*
 * Carries one page of articles: getData gives a DataBean whose list holds the rows. Only id has a
 * setter; every other value comes from the parsed reply.
 */
package com.dorratro.doctor.entity.article;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the doctor's articles. The screen appends a footer row of its own (id -1).
 */
public class ArticleList extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int id;
            private String title;
            private String picture;
            private String name;
            private String photo;
            private String hospName;
            /**
             * An int, so a missing count reads as 0.
             */
            private int click;
            private String start_at;
            private String url;

            public int getId() {
                return id;
            }

            /**
             * The only setter, which lets a locally built row carry the footer id -1. Code reading
             * the list tells the footer apart by that id, so a real article with id -1 would be
             * taken for the footer.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getHospName() {
                return hospName;
            }

            public int getClick() {
                return click;
            }

            public String getStart_at() {
                return start_at;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
