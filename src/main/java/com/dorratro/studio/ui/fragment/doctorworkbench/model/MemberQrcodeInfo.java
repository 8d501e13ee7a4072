/*
 * Response model that carries the membership QR code content, the membership name and an integer
 * term.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;

public class MemberQrcodeInfo extends BaseModel {
    public DataBean data;
    public static class DataBean {
        public String qrcodeContent;
        public String membershipName;
        public int membershipTerm;
    }
}
