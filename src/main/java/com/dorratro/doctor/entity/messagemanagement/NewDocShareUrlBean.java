/*
 * The payload holds a link string with a getter and setter, plus qrcode_auth, an int with no
 * accessors that reads 0 when unset.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class NewDocShareUrlBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String qrcode_url;
        public int qrcode_auth;

        public String getQrcode_url() {
            return qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }
    }
}
