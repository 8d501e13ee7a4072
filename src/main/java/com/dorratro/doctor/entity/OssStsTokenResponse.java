/*
 * Model extending BaseModel whose data carries a bucket, an oss_endpoint, a list of image_files, a
 * video_file and a Token.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class OssStsTokenResponse extends BaseModel {
    public Data data;

    public static class Data {
        public String bucket;
        public String oss_endpoint;
        public Token token;
        public List<String> image_files;
        public String video_file;
    }

    /**
     * The Token holds four strings whose names are capitalized as written, unlike every other
     * field in this model.
     */
    public static class Token {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String Expiration;
    }
}
