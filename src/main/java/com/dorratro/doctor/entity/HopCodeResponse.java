/*
 * Carries an avatar string and a QrcodeBean with the qrcode's fields; ids and type codes are ints,
 * while times and text are strings.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class HopCodeResponse extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String avatar;
        public QrcodeBean qrcode;

        public static class QrcodeBean {

            public int id;
            public int qrcode_type;
            public String qrcode_name;
            public String content;
            public String content_format;
            public int object_id;
            public String object_model;
            public int join_group;
            public String social_app_id;
            public String summary;
            public String share_team;
            public String showed_at;
            public String created_at;
            public String updated_at;
            public int msg_id;
            public String msg_model;
            public String resource_url;
            /**
             * Typed Object, so it takes whatever value is assigned; cast it only after checking
             * its runtime type, and expect null.
             */
            public Object deleted_at;
        }
    }
}
