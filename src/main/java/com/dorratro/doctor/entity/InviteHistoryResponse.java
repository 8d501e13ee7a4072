/*
 * Carries a list of invitations, each with an int id and status and an InviterInfoBean holding
 * name, dept_name and hosp_name; the nested classes are Serializable for Java serialization.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.io.Serializable;
import java.util.List;

public class InviteHistoryResponse extends CommonReturn {
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public InviterInfoBean inviter_info;
        public int invitation_id;
        public int invitation_status;

        public static class InviterInfoBean implements Serializable{

            public String name;
            public String dept_name;
            public String hosp_name;

        }
    }
}
