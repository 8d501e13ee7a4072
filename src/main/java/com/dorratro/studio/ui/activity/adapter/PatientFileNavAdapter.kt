/*
 * Shows patient-file navigation entries as image-only tiles. Each bind loads item.img into the
 * tile's ImageView with the default logo drawable and sets no text.
 */
package com.dorratro.studio.ui.activity.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.model.patient.PatientFileNav

/**
 * 病案导航
 */
class PatientFileNavAdapter :
    BaseQuickAdapter<PatientFileNav, BaseViewHolder>(R.layout.item_patient_navigation) {

    override fun convert(holder: BaseViewHolder, item: PatientFileNav) {
        GlideUtils.loadImage(context,holder.getView<ImageView>(R.id.iv),item.img,8, R.drawable.icon_def_ocr_pro_logo, R.drawable.icon_def_ocr_pro_logo)
    }
}
