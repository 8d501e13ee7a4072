package com.dorratro.studio.ui.activity.servicegroup

import java.io.Serializable

/**
 * 服务组类型
 */
data class ServiceGroupType(
    val id: Int,
    val hospId: Int,
    val deptId: Int,
    val docId: Int,
    val groupType: String,
    val typeName: String,
    val maxDay: Int,
    val status: Int,
    val createdAt: String,
    val updatedAt: String,
    var is_assistant: Boolean,
    val docAssistId: Int,
    val docAssistName: String?,
    var defaultMemberString: String?,
    var defaultMembers: List<MemberBean>?,
    var isWeightManagement: Int = 0,
    var weightManagementPlanReviewer: Int = 0,
    var weightManagementPlanReviewerName: String? = null,
    var enableAiHealthManager: Int = 0,
    var autoGenerateAiWeightManagementPlan: Int = 0,
) : Serializable
