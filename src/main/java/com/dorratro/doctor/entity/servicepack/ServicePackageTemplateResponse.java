/*
 * Holds a template response whose data splits into a notice part, with subject, text and tips, and
 * a post part that bundles an article, a service package, videos, images, text and a video id.
 * Every member is a public field with no accessors, and any part never set stays null.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.studio.model.VideoData;

import java.util.List;

public class ServicePackageTemplateResponse extends BaseModel {

    public Data data;

    public static class Data {
        public NoticeTemplateData notice_data;
        public DynamicTemplateData posts_data;
    }

    public static class NoticeTemplateData {
        public String subject;
        public String text;
        public String tips;
    }

    public static class DynamicTemplateData {
        public ServicePackageArticlesResponse.ServiceArticle article;
        public ServicePackageListResponse.ServicePackage doc_service_package;
        public List<VideoData> videos;
        public List<String> images;
        public String content;
        //解答视频的id，主动发布时该视频的id为任务id
        public String video_id;
    }
}
