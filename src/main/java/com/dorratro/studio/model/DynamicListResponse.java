/*
 * Models one page of posted items: DataBean pairs a PagerBean with a list of ItemsBean. Each item
 * repeats the fields of the detail model's DataBean. However, none of the classes here implement
 * Serializable, and ShareInfo, LinksBean and DocInfoBean are separate nested types, so an item is
 * not interchangeable with a detail object.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.entity.servicepack.ServicePackageArticlesResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse;

import java.util.List;

public class DynamicListResponse extends BaseModel {

    /**
     * data : {"items":[{"id":2,"subject":"标题","thumb_images":["图片地址1","图片地址2","图片地址3"]}]}
     * req_id : 6aa4a1de-07c1-458a-83dc-ab8dbec87169
     */


    public DataBean data;

    public static class DataBean {
        /**
         * Null until set, so the page numbers below need a null check first; each reads 0 when
         * unset.
         */
        public PagerBean pager;
        public List<ItemsBean> items;

        public static class PagerBean {
            public int current_page;
            public int last_page;
            public int total;
        }

        public static class ItemsBean {
            public int id;
            /**
             * Kept as text; no date parsing happens here.
             */
            public String updated_at;
            public String subject;//"标题",
            public String content;//"内容",
            /**
             * Links, images, thumbnails and videos are each null until set, so the lists need null
             * checks before use.
             */
            public List<LinksBean> links;
            public List<String> images;//"图片地址",
            public List<String> thumb_images;//"图片地址-缩略图",
            public List<VideoData> videos;//"视频地址",
            public ServicePackageArticlesResponse.ServiceArticle article;//"文章内容",
            public DocInfoBean doc_info;//"医生信息",
            public int like_cnt;//"点赞数",
            public boolean can_like;//"能否点赞",
            public int comment_cnt;//"评论数",
            public boolean can_comment;//"能否评论",
            public boolean is_like;//"是否点赞",
            public boolean is_my;//"是否是我的",
            public boolean can_follow;//"能否关注",
            public boolean is_follow;//"是否被我关注",
            /**
             * Text, like the detail model's status, so comparisons use strings.
             */
            public String status;
            public String status_desc;//"审核信息"
            public String tips;//"审核失败原因"
            public ServicePackageListResponse.ServicePackage doc_service_package;//"医生服务包信息"
            /**
             * Private, unlike its neighbours, so reads and writes go through the accessors below.
             */
            private ShareInfo share_info;

            public ShareInfo getShare_info() {
                return share_info;
            }

            public void setShare_info(ShareInfo share_info) {
                this.share_info = share_info;
            }

            // 分享信息内部类，使用static修饰
            public static class ShareInfo {
                private String desc;
                private String icon;
                private String link;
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
            /**
             * Unlike the detail model's LinksBean, only the default constructor exists, so title
             * and url are assigned after creation.
             */
            public static class LinksBean {

                public String title;
                public String url;
            }

            public static class DocInfoBean {
                public int id;

                /**
                 * An int flag rather than a boolean, matching the detail model's DocInfoBean.
                 */
                public int is_auth;//"是否认证",
                public String name;//"名字",
                public String hospName;//"单位",
                public String photo;//"头像",
            }

        }

    }
}
