/*
 * Response model for workbench banners. WorkbenchBannerView.update turns each Banner into a
 * HomeBanner.DataBean and treats share equal to 1 as shareable and any other value as not.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class WorkbenchBanner extends BaseModel {
    public static class DataBean {
        public List<Banner> banners;
        public static class Banner {
            public int id;
            public String banner;
            public String jumpUrl;
            public String title;
            public int share; //是否可分享 1 是 2 否
        }
    }
    public DataBean data;
}
