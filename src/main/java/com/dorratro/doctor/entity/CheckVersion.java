/*
 * Version-check response built on BaseCheckVersionModel; data holds lastversion, url, hasnew,
 * updatetype and message, all as strings.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseCheckVersionModel;

public class CheckVersion extends BaseCheckVersionModel {

    public DataBean data;

    public static class DataBean {

        public String lastversion;
        public String url;
        public String hasnew;
        public String updatetype;
        public String message;
    }


}
