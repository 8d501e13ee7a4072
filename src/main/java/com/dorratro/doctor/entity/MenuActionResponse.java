/*
 * Model extending BaseModel whose data holds three boolean flags.
 */
package com.dorratro.doctor.entity;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.BaseModel;

public class MenuActionResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public boolean BBS;
        /**
         * Gson's SerializedName maps these dotted keys, which cannot be Java field names, onto the
         * fields.
         */
        @SerializedName("BBS.Post")
        public boolean bbsPost;
        @SerializedName("BBS.Post.Create")
        public boolean bbsPostCreate;
    }
}
