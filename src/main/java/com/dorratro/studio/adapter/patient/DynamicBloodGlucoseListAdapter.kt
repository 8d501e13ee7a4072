/*
 * Shows one row per TIR record: the enable_time to last_time range, plus the tir value, which is
 * coloured by the abnormal flag and can be hidden for the whole list through isShowTir.
 */
package com.dorratro.studio.adapter.patient

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.FamilyInfo

/**
 * TIR列表数据
 */
class DynamicBloodGlucoseListAdapter constructor(val isShowTir: Boolean = true) :
    BaseQuickAdapter<FamilyInfo.DataBean.TirDataDTO, BaseViewHolder>(R.layout.item_measure_9_dynamic_blood_glucose_item_list) {
    override fun convert(
        holder: BaseViewHolder,
        itemsBean: FamilyInfo.DataBean.TirDataDTO
    ) {
        // setVisible(false) makes the tir view invisible rather than gone, so the column keeps its
        // space.
        holder.setText(
            R.id.tv_dynamic_blood_glucose_time,
            itemsBean.enable_time + " ~ " + itemsBean.last_time
        )
            .setText(
                R.id.tv_dynamic_blood_glucose_tir,
                itemsBean.tir
            )
            .setVisible(
                R.id.tv_dynamic_blood_glucose_tir,
                isShowTir
            )
        // abnormal 0 colours the value #07C160, and any other value gives #F5222D. The colour is
        // applied even when the value is hidden.
        if (itemsBean.abnormal == 0) {
            holder.getView<TextView>(R.id.tv_dynamic_blood_glucose_tir).setTextColor(Color.parseColor("#07C160"))
        }else{
            holder.getView<TextView>(R.id.tv_dynamic_blood_glucose_tir).setTextColor(Color.parseColor("#F5222D"))
        }
    }
}
