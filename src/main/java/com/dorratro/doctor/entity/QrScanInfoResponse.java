/*
 * Model extending BaseModel whose data holds a scene_key string and a scene_extra with title,
 * channel_id, qrcodeContent, user_id, logo and url.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class QrScanInfoResponse extends BaseModel {
    public Data data;

    public class Data {
        public String scene_key;
        public SceneExtra scene_extra;
    }

    public class SceneExtra {
        public String title;
        public String channel_id;
        public String qrcodeContent;
        public int user_id;
        public String logo;
        public String url;
    }
}
