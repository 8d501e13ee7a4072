/*
 * Model extending CommonReturn whose data is a list of remarks, each with an int id, remark text,
 * created_at and a list of image strings.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class RemarkListResponse extends CommonReturn {

    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String remark;
        public String created_at;
        public List<String> images;
    }
}
