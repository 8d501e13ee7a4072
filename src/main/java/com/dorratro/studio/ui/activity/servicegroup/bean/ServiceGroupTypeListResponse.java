/*
 * Response model for a list of service group types. Each type carries hospital and creator ids,
 * status, timestamps, AI health-management and weight-management settings, a reviewer, an
 * assistant and its default members.
 */
package com.dorratro.studio.ui.activity.servicegroup.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ServiceGroupTypeListResponse extends BaseModel {
    public List<ServiceGroupType> data;

    public static class ServiceGroupType {
        public int enableAiHealthManager;
        public int weightManagementPlanReviewer;
        public int autoGenerateAiWeightManagementPlan;
        public String weightManagementPlanReviewerName;
        public int hospId;
        public String groupType;
        public int status;
        public String updatedAt;
        public String createdAt;
        public int isWeightManagement;
        public int id;
        public String typeName;
        /**
         * Uses the MemberBean type nested in this class.
         */
        public List<MemberBean> defaultMembers;
        public int docId;
        public int eptId;
        public int maxDay;
        public String docAssistName;
        public int docAssistId;
    }

    /**
     * Code outside this class must name this type as ServiceGroupTypeListResponse.MemberBean or
     * import it, so it is not the MemberBean used unqualified elsewhere in the servicegroup
     * package.
     */
    public static class MemberBean {
        public int docId;
        public String docName;
        public String jobRank;
        public String bizRole;
        public int deptId;
    }

}
