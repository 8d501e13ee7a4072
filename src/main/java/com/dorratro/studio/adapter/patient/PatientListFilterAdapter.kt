/*
 * Binds each search-config entry to one filter text whose wording and colour follow
 * select_value_02 and is_selected.
 */
package com.dorratro.studio.adapter.patient

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

/**
 * The fixed filters above a patient list: each shows its label, or the chosen names
 * (select_value_02) once something is picked; an open or filled filter is highlighted.
 */
class PatientListFilterAdapter :
    BaseQuickAdapter<PatientSearchConfigResponse.DataDTO, BaseViewHolder>(R.layout.item_patient_list_filter) {

    override fun convert(holder: BaseViewHolder, item: PatientSearchConfigResponse.DataDTO) {
        val chosen = !TextUtils.isEmpty(item.select_value_02)
        // The elvis belongs to the else branch: with nothing chosen the label shows, and the title
        // shows only when the label is null.
        holder.setText(R.id.tv_item_filter, if (chosen) item.select_value_02 else item.label ?: item.title)
        // A filter that is neither open nor filled takes the plain colour.
        holder.setTextColor(
            R.id.tv_item_filter,
            if (item.is_selected || chosen) Color.parseColor("#EE7800") else Color.parseColor("#333333")
        )
    }
}
