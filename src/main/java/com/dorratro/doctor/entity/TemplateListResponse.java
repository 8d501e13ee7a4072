/*
 * Holds notice templates under data.list; each template carries an id, subject, content, two image
 * lists and an optional service package, and both holder classes are Serializable.
 */
package com.dorratro.doctor.entity;

import com.alibaba.android.arouter.utils.TextUtils;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse;

import java.io.Serializable;
import java.util.List;

public class TemplateListResponse extends CommonReturn {


    /**
     * status : success
     * msg : 操作成功
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        public List<NoticeTemplateBean> list;

        public static class NoticeTemplateBean implements Serializable {
            /**
             * id : 779751
             * subject : 测试名称2
             * content : 测试内容2
             */

            public boolean select;
            /**
             * Kept as text even though the sample shows a number, 779751.
             */
            public String id;
            public String subject;
            public String content;
            public List<String> images;
            public List<String> thumb_images;

            public ServicePackageListResponse.ServicePackage service_package;

            /**
             * Returns true when no package is attached or its doc_package_id is null or empty, so
             * a package object with a blank id counts as none.
             */
            public boolean isServicePackageNull() {
                return service_package == null || TextUtils.isEmpty(service_package.doc_package_id);
            }
        }
    }
}
