/*
 * Holds one parsed page of articles as read-only data: there are no setters, and the fields carry
 * the JSON key spelling (has_more, author_name) so they match the response as it stands.
 */
package com.tencent.qcloud.tuikit.tuichat.model;

import java.util.List;

/**
 * One page of the article list (ehosp/v1/article/list): data.data holds the articles, data.has_more
 * says whether a next page exists.
 */
public class ArticleModel {
    /**
     * Null when nothing filled it, so callers must check it before calling getData().isHas_more().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean has_more;
        /**
         * Null when the page carried no list, not only empty.
         */
        private List<DataBean2> data;

        public boolean isHas_more() {
            return has_more;
        }

        public List<DataBean2> getData() {
            return data;
        }

        public static class DataBean2 {
            /**
             * An int, so an absent id reads as 0.
             */
            private int id;
            private String title;
            private String author_name;
            private String picture;
            private String url;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getPicture() {
                return picture;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
