/*
 * Model extending CommonReturn whose data holds a single sign_photo string.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

public class SignResponse extends CommonReturn {

    public DataBean data;

    public static class DataBean {
        public String sign_photo;
    }
}
