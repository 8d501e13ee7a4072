/*
 * Holds a list of entries with author details, status and content; status is an int paired with
 * status_desc text, and creation time appears as create_at, create_desc and create_timestamp
 * strings.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class InterveneReturn extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String doc_id;
        public String doc_name;
        public String doc_photo;
        public int status;
        public String status_desc;
        public String content;
        public String create_at;
        public String create_desc;
        public String create_timestamp;


    }
}
