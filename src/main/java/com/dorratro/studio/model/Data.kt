/*
 * Holds one immutable record of status, audit and denial details, an identity number, a mail
 * address and five ImgData lists for license and photo categories.
 */
package com.dorratro.studio.model

/**
 * All eighteen properties are non-null and have no defaults, so every value must be passed when
 * constructing it.
 */
data class Data(
    val is_exist_ehosp: Int,
    val audit_at: String,
    val audit_by: String,
    val created_at: String,
    val deny_reason: String,
    val deny_reason_desc: String,
    val doc_id: Int,
    val id: Int,
    val id_licenses: List<ImgData>,
    val id_no: String,
    val pc_licenses: List<ImgData>,
    val qc_licenses: List<ImgData>,
    val status: Int,
    val status_desc: String,
    val tc_licenses: List<ImgData>,
    val updated_at: String,
    val work_photos: List<ImgData>,
    val mail: String
)
