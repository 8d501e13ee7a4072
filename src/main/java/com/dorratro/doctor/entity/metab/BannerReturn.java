/*
 * Returns data.ads, a list of banners with public fields; only image also has a getter.
 */
package com.dorratro.doctor.entity.metab;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The banners over the news list: image, title and the page each opens.
 */
public class BannerReturn extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public List<AdsBean> ads;

        public static class AdsBean implements Serializable {
            public int id;
            public String title;
            public String image;
            /**
             * Kept as text exactly as received, with no check here that it is a valid address.
             */
            public String link;

            public String getImage() {
                return image;
            }
        }
    }
}
