/*
 * Returns one DataBean per requested user in the data list, each pairing the IM account and tips
 * with a photo and a signature. Unlike the other replies, data has a setter, so the list can be
 * replaced after parsing.
 */
package com.dorratro.doctor.entity.im;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The IM accounts of the users asked for: the account to chat with, the signed-in user's
 * signature and the tips shown in the chat.
 */
public class ImUserReturn extends BaseModel {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public ImInfoBean im_info;
        public UserInfoBean user_info;
        /**
         * Kept per row, though the class comment ties it to the signed-in user rather than to the
         * account in im_info.
         */
        public String user_sig;

        public ImInfoBean getIm_info() {
            return im_info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public String getUser_sig() {
            return user_sig;
        }

        public static class ImInfoBean implements Serializable {
            public String account;
            public String tips;

            public String getAccount() {
                return account;
            }

            public String getTips() {
                return tips;
            }
        }

        /**
         * This nested UserInfoBean is distinct from com.dorratro.doctor.entity.UserInfoBean, which
         * has no fields, so importing the outer one would not reach photo.
         */
        public static class UserInfoBean implements Serializable {
            public String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
