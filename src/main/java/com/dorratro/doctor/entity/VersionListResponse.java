/*
 * Holds version records directly under data; every field of a record, including both release time
 * fields, is kept as a String.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

/**
 * 版本列表返回数据
 */

public class VersionListResponse extends CommonReturn {

    public List<DataBean> data;

    public static class DataBean {
        public String version;
        public String release_time;
        public String message;
        public String release_date;//发布时间
        public String function_display_h5;//h5新功能
    }
}
