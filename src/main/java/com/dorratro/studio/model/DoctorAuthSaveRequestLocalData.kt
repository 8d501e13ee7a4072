package com.dorratro.studio.model

import java.io.Serializable

/**
 * Being Serializable, ImgData must also be Serializable to serialize. ID card front and back stay
 * separate and nullable until merged into id_licenses.
 */
data class DoctorAuthSaveRequestLocalData(
    val qc_licenses: List<ImgData>, // 执业资格证书
    val id_no: String,  // 身份证 号码
    val mail: String, // 邮箱
    val localfrontUri: ImgData?,  // 身份证 正面
    val localbackUri: ImgData?,  // 身份证 反面
    val pc_licenses: List<ImgData>, // 职称证
    val work_photos: List<ImgData>, // 近期工作照
    val tc_licenses: List<ImgData>, // 医师多点执业备案证明
    val timeStamp:String="" //记录保存时间

):Serializable
