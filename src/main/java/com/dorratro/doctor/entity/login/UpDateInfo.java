/*
 * Describes one release record as public fields: id, url, num, platform, forced, create_time and
 * description.
 */
package com.dorratro.doctor.entity.login;

import com.dorratro.doctor.entity.base.BaseModel;

public class UpDateInfo extends BaseModel {

    public DataBean data;


    public static class DataBean {

        public int id;
        public String url;
        public String num;
        public String platform;
        /**
         * An int, so an unset value reads 0.
         */
        public int forced;
        public String create_time;
        public String description;
    }
}
