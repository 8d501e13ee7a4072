/*
 * Response model that says whether to show the membership entry (isShow) and which banner image to
 * use for it.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;

public class OnlineClinicMemberOpen extends BaseModel {
//    "is_show": true, // true显示入口 false 不显示
//            "membership_banner": "会员banner图"
    public DataBean data;
    public static class DataBean {
        public boolean isShow;
        public String membershipBanner;
    }
}
