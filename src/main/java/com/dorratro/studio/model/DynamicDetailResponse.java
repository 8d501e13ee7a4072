/*
 * Describes one posted item: text, links, images, videos, an optional article, author info, like,
 * comment and follow counters and flags, review status, a service package and share details.
 * DataBean and its nested types are Serializable, so the whole item can be written out as one
 * object. That requires every field type reached from it, including VideoData and the two
 * service-package types, to be serializable as well.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.entity.servicepack.ServicePackageArticlesResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse;

import java.io.Serializable;
import java.util.List;

public class DynamicDetailResponse extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public int id;
        public String updated_at;
        public String subject;
        public String content;
        public List<LinksBean> links;
        public List<String> images;
        public List<String> thumb_images;
        public List<VideoData> videos;
        /**
         * Reuses the service-package article type rather than a type of its own; null until set.
         */
        public ServicePackageArticlesResponse.ServiceArticle article;
        public DocInfoBean doc_info;
        public int like_cnt;//"点赞数",
        public boolean can_like;//"能否点赞",
        public int comment_cnt;//"评论数",
        public boolean can_comment;//"能否评论",
        public boolean is_like;//"是否点赞",
        public boolean is_my;//"是否是我的",
        public boolean can_follow;//"能否关注",
        public boolean is_follow;//"是否被我关注",
        /**
         * Status is text, so checks against the numbered states below must compare strings such as
         * "4", not ints.
         */
        public String status;
//        1：未提交
//        2：审核中
//        3：内容不合规
//        4：已发布
        public String status_desc;//"审核信息"
        public String tips;//"审核失败原因"
        public ServicePackageListResponse.ServicePackage doc_service_package;//"医生服务包信息"
        /**
         * Private, unlike its neighbours, so access goes through the getter and setter that
         * follow; null until set.
         */
        private ShareInfo share_info;

    /**
     * These accessors belong to DataBean despite the indentation; ShareInfo is nested inside
     * DataBean as well.
     */
    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    // 分享信息内部类
    public static class ShareInfo implements Serializable {
        private String desc;
        private String icon;
        private String link;
        /**
         * A plain int, so it reads 0 when unset.
         */
        private int link_type;
        private String original_id;
        private String title;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getLink_type() {
            return link_type;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getOriginal_id() {
            return original_id;
        }

        public void setOriginal_id(String original_id) {
            this.original_id = original_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
        public static class LinksBean implements Serializable {
            /**
             * Sole constructor, so LinksBean has no no-argument constructor and each instance
             * receives title and url when created.
             */
            public LinksBean(String title, String url) {
                this.title = title;
                this.url = url;
            }

            public String title;
            public String url;
        }

        public static class DocInfoBean implements Serializable {
            public int id;

            /**
             * An int, not a boolean, so callers compare it with a number.
             */
            public int is_auth;//"是否认证",
            public String name;//"名字",
            public String hospName;//"单位",
            public String photo;//"头像",
        }

    }
}
