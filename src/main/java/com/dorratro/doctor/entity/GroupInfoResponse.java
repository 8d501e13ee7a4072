/*
 * Carries group details in a data field typed as GropInfoBean.DataBean from the libcommon package,
 * not as the DataBean declared here.
 */
package com.dorratro.doctor.entity;

import com.prinozo.libcommon.bean.GropInfoBean;
import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class GroupInfoResponse extends BaseModel {

    public GropInfoBean.DataBean data;

    public static class DataBean {
        public int group_status;
        public String group_id;
        public String group_name;
        public String group_tip;
        /**
         * Integer rather than int, so these two can be null and need a check before unboxing.
         */
        public Integer is_weight_management;
        public Integer enable_ai_health_manager;
        public String user_id;
        public String patient_info;
        public int is_msg_push;
        /**
         * Typed with GropInfoBean.MemberBean, not with the MemberBean declared in this class.
         */
        public List<GropInfoBean.MemberBean> member_list;

        public String member_cnt;
    }

    public static class MemberBean {
        public String account;
        public String biz_role_name;
        public String blz_role;
        public String id;
        public String job_rank_name;
        public String name;
        public String photo;
        public String sort_by;
    }
}
