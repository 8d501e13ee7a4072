/*
 * Wraps a response whose data object carries package_name, doc_name and qrcode_url, each a plain
 * string with a getter and setter pair.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

public class DocQrcodeResponse extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String package_name;
        private String doc_name;
        /**
         * Returned exactly as received. Unlike ServiceArticle.getPicture, no base URL is applied,
         * so a relative value stays relative.
         */
        private String qrcode_url;

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getDoc_name() {
            return doc_name;
        }

        public void setDoc_name(String doc_name) {
            this.doc_name = doc_name;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }
    }
}
