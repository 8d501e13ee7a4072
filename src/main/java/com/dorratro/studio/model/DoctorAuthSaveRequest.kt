package com.dorratro.studio.model

/**
 * Each certificate group is a list of strings, and both ID card sides share the single id_licenses
 * list.
 */
data class DoctorAuthSaveRequest(
    val qc_licenses: List<String>, // 执业资格证书
    val id_no: String,  // 身份证 号码
    val mail: String, // 邮箱
    val id_licenses: List<String>,  // 身份证
    val pc_licenses: List<String>, // 职称证
    val work_photos: List<String>, // 近期工作照
    val tc_licenses: List<String> // 医师多点执业备案证明
)
