/*
 * Binds each blood-sample detail entry to one row of item_blood_sample_detail, showing its label
 * and value; BaseQuickAdapter calls convert once for each row it binds.
 */
package com.dorratro.studio.adapter.patient

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.BloodSampleDetailResponse

class BloodSampleDetailAdapter :
    BaseQuickAdapter<BloodSampleDetailResponse.DataDTO.BloodDTO.BloodDetailDTO, BaseViewHolder>(
        R.layout.item_blood_sample_detail
    ) {
    override fun convert(
        holder: BaseViewHolder,
        item: BloodSampleDetailResponse.DataDTO.BloodDTO.BloodDetailDTO
    ) {
        // setText returns the holder, so both text views are filled in one chain.
        holder.setText(R.id.tv_label, item.label)
            .setText(R.id.tv_value, item.value)
    }
}
