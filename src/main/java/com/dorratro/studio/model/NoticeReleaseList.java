/*
 * Models one page of released notices. It holds a pager with total, current and last page, and a
 * list of items. Each item holds a subject, content, read and unread counts, a send total, a
 * read-rate string, a release date, image lists, scope entries and an optional service package.
 * isServicePackageNull is the only logic, and it tells whether an item has a usable service
 * package.
 */
package com.dorratro.studio.model;

import com.alibaba.android.arouter.utils.TextUtils;
import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse;

import java.io.Serializable;
import java.util.List;

public class NoticeReleaseList extends BaseModel implements Serializable {


    /**
     * data : {"pager":{"total":90,"current_page":1,"last_page":45},"items":[{"id":30,"subject":"八月九月十月\u2026\u2026十三月","content":"收到的","images":[{},{}],"thumb_images":[{"id":"1","name":"xxx","size":1,"type":"picture"}],"release_date":"2023-08-18 18:18:18","read":0,"unread":0,"scope":[{},{}]}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * pager : {"total":90,"current_page":1,"last_page":45}
         * items : [{"id":30,"images":[{},{}],"content":"收到的","unread":0,"send_total":3,"read_rate":"0.00%","release_date":"2023-08-18 18:18:18","subject":"八月九月十月……十三月","scope":[{},{}]}]
         */

        public PagerBean pager;
        public List<ItemsBean> items;

        /**
         * Comparing current_page with last_page tells whether more pages remain; the sample has 1
         * and 45.
         */
        public static class PagerBean implements Serializable {
            /**
             * total : 90
             * current_page : 1
             * last_page : 45
             */

            public int total;
            public int current_page;
            public int last_page;
        }

        public static class ItemsBean implements Serializable {
            /**
             * id : 30
             * images : [{},{}]
             * content : 收到的
             * unread : 0
             * send_total : 3
             * read_rate : 0.00%
             * release_date : 2023-08-18 18:18:18
             * subject : 八月九月十月……十三月
             * scope : [{},{}]
             */

            public int id;
            public String content;
            public int unread;
            public int read;
            public int send_total;
            /**
             * read_rate arrives as preformatted text such as "0.00%", so it must be parsed before
             * any calculation.
             */
            public String read_rate;
            public String release_date;
            public String subject;
            public List<String> images;
            public List<String> thumb_images;
            public List<ScopeBean> scope;
            public ServicePackageListResponse.ServicePackage service_package;

            /**
             * Returns true when there is no package object, or when its doc_package_id is null or
             * has length zero. A package whose doc_package_id is "" therefore counts as absent,
             * while any non-empty id counts as present.
             */
            public boolean isServicePackageNull() {
                return service_package == null
                        || TextUtils.isEmpty(service_package.doc_package_id);
            }

            public static class ScopeBean implements Serializable {
                public String type;
                public String name;
            }
        }
    }
}
