/*
 * Holds one response listing the agreements to present, with the dialog's title and desc text and
 * one AgreementInfo per agreement. DataBean and AgreementInfo implement Serializable, so the list
 * can be handed on through Serializable channels. The local check flag is neither transient nor
 * static, so it travels with such a copy. setList lets a caller replace the list after it has been
 * read.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The agreements of a scene (privacy, software, service pack...) the user is asked to read or
 * sign, with the dialog's title and text.
 */
public class AgreementListInfo extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String title;
        public String desc;
        public ArrayList<AgreementInfo> list;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public ArrayList<AgreementInfo> getList() {
            return list;
        }

        public void setList(ArrayList<AgreementInfo> list) {
            this.list = list;
        }

        public static class AgreementInfo implements Serializable {
            /**
             * The version id is the only identifier an entry carries.
             */
            public int agreement_version_id;
            public String title;
            public String url;
            /** 1 when the user has already granted this agreement version. */
            public int is_grant;
            /**
             * Read as the public field; it has no getter.
             */
            public int is_sign;
            /** Local state: ticked in the dialog. */
            private boolean check;

            public int getAgreement_version_id() {
                return agreement_version_id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public int getIs_grant() {
                return is_grant;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * This is the only setter on an entry, so the tick state is the one part a screen
             * changes.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
