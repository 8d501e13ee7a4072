/*
 * Lists hospital project titles and colors each title according to its isChecked flag.
 */
package com.dorratro.studio.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse

class PatientFileProListAdapter: BaseQuickAdapter<PatientHospProjectListResponse.DataDTO, BaseViewHolder>(R.layout.item_patient_file_pro_list) {

    override fun convert(holder: BaseViewHolder, item: PatientHospProjectListResponse.DataDTO) {
        // Checked titles get #F7830D and unchecked ones get #666666. Both colors are parsed again
        // on every bind.
        holder
            .setText(R.id.tv_pro_name, item.title)
            .setTextColor(R.id.tv_pro_name,if(item.isChecked){Color.parseColor("#F7830D")}else{Color.parseColor("#666666")})
    }
}
