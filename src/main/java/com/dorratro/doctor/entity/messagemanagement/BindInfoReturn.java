/*
 * Holds binding status for one record under data; every field except need_bind is a string,
 * including flags such as isBinded and needBind, so callers compare text rather than booleans.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class BindInfoReturn extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String currentDocName;
        public String currentDocType;
        public String currentDocTypeStr;
        public String currentVisitLevel;
        public String isBinded;
        public String firstVisitAt;
        public String firstVisitToNow;
        public String needBind;
        /**
         * Two spellings of the link are kept as separate fields; bindUrl has accessors while
         * bind_url does not, and nothing here copies one into the other.
         */
        public String bindUrl;
        public String bind_url;
        /**
         * An int beside the string needBind; only needBind has a getter and setter, so need_bind
         * is read directly as a public field.
         */
        public int need_bind;

        /**
         * Each accessor only reads or writes its matching public field, so direct field access and
         * the accessors always see the same value.
         */
        public String getCurrentDocName() {
            return currentDocName;
        }

        public void setCurrentDocName(String currentDocName) {
            this.currentDocName = currentDocName;
        }

        public String getCurrentDocType() {
            return currentDocType;
        }

        public void setCurrentDocType(String currentDocType) {
            this.currentDocType = currentDocType;
        }

        public String getCurrentDocTypeStr() {
            return currentDocTypeStr;
        }

        public void setCurrentDocTypeStr(String currentDocTypeStr) {
            this.currentDocTypeStr = currentDocTypeStr;
        }


        public String getIsBinded() {
            return isBinded;
        }

        public void setIsBinded(String isBinded) {
            this.isBinded = isBinded;
        }


        public String getNeedBind() {
            return needBind;
        }

        public void setNeedBind(String needBind) {
            this.needBind = needBind;
        }

        public String getBindUrl() {
            return bindUrl;
        }

        public void setBindUrl(String bindUrl) {
            this.bindUrl = bindUrl;
        }

        public String getCurrentVisitLevel() {
            return currentVisitLevel;
        }

        public void setCurrentVisitLevel(String currentVisitLevel) {
            this.currentVisitLevel = currentVisitLevel;
        }

        public String getFirstVisitAt() {
            return firstVisitAt;
        }

        public void setFirstVisitAt(String firstVisitAt) {
            this.firstVisitAt = firstVisitAt;
        }

        public String getFirstVisitToNow() {
            return firstVisitToNow;
        }

        public void setFirstVisitToNow(String firstVisitToNow) {
            this.firstVisitToNow = firstVisitToNow;
        }
    }
}
