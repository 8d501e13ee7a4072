/*
 * Response envelope for one content-library page: a status code and message around a DataBean
 * holding the items and the paging numbers. Every class here has getters only and implements
 * Serializable, so a whole page, nested beans included, can be written out with Java
 * serialization.
 */
package com.jalravo.imcommon.model;

import java.io.Serializable;
import java.util.List;

/** A page of the content library (teaching articles and videos) with its paging numbers. */
public class ContentListModel implements Serializable {

    /**
     * Status of the request as sent by the server; the items themselves are in data.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ContentBean> list;
        /**
         * current is the page number, per the page size and total the overall count, all as sent.
         */
        private PaginateInfo paginate_info;

        public List<ContentBean> getList() {
            return list;
        }

        public PaginateInfo getPaginate_info() {
            return paginate_info;
        }

        public static class PaginateInfo implements Serializable {
            private int current;
            private int per;
            private int total;

            public int getCurrent() {
                return current;
            }

            public int getPer() {
                return per;
            }

            public int getTotal() {
                return total;
            }
        }

        public static class ContentBean implements Serializable {
            /** 2 is a video; anything else an article. */
            private int target_type;
            /**
             * Id of the article or video, read together with target_type.
             */
            private int target_id;
            private String title;
            private String cover;
            private String url;

            public int getTarget_type() {
                return target_type;
            }

            public int getTarget_id() {
                return target_id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
