/*
 * Binds each MMC visit record of a patient to a row with its visit name and visit time.
 */
package com.dorratro.studio.adapter.ocr

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.PatientHospMmcRecordListResponse

/**
 * The patient's MMC visit records to attach an OCR report to: one row per visit, name and date.
 */
class OcrMMCVisitRecordAdapter :
    BaseQuickAdapter<PatientHospMmcRecordListResponse.DataDTO.ListDTO, BaseViewHolder>(R.layout.item_ocr_mmc_visit_record) {
    override fun convert(holder: BaseViewHolder, item: PatientHospMmcRecordListResponse.DataDTO.ListDTO) {
        // A record missing its name or time shows an empty string in that field instead of null.
        holder.setText(R.id.tv_ocr_mmc_visit_name, item.visit_name ?: "")
        holder.setText(R.id.tv_ocr_mmc_visit_at, item.visit_at ?: "")
    }
}
