/*
 * Maps the data block of a file upload response, which describes one stored file by its URLs,
 * paths, names, size, type and creator. Callers read and write the public fields directly, since
 * there are no accessors.
 */
package com.dorratro.doctor.entity.personcenter;

import com.dorratro.doctor.entity.base.BaseModel;

public class UploadResourceReturn extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String url;
        public String original_filename;
        public String path_file;
        public String mini_url;
        public String create_time;
        public String filepath;
        public double filesize;
        public String create_user_id;
        public String filename;
        public String content_type;
    }
}
