/*
 * Toggles a patient row's selection on tap and keeps the activity's selectSet, the row, the count
 * button and the select-all icon in step. Taps are throttled: the constructor's lastClickTime is
 * the minimum gap, and the shared lastItemClickTime holds the time of the last accepted tap.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ext.lastItemClickTime

/**
 * 防重复点击的患者条目点击监听，切换选中状态
 */
class ChoosePatientItemClickListener internal constructor(
    private val lastClickTime: Long,
    private val activity: MmcChoosePatientToLabelActivity
) : OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val currentTime = System.currentTimeMillis()
        // More than lastClickTime ms must pass since the last accepted tap; with 500 and a
        // previous tap at 1000, a tap at 1400 is ignored and does not reset the clock.
        if (currentTime - lastItemClickTime > lastClickTime) {
            lastItemClickTime = currentTime
            val itemsBean = (activity.commonAdapter.data[position]
                    ) as StudioPatientListReturn.DataBean.ItemsBean
            itemsBean.isSelected = !(
                    activity.commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean
                    ).isSelected
            if (itemsBean.isSelected) {
                activity.selectSet.add(itemsBean)
            } else {
                activity.selectSet.remove(itemsBean)
            }
            activity.commonAdapter.notifyItemChanged(position)
            activity.changeBtnSelectNumber()
            // The icon shows selected only when every row is selected; an empty list also counts
            // as all selected.
            var isAllSelected = true
            for (check in activity.commonAdapter.data) {
                if (check.isSelected) {
                    continue
                }
                isAllSelected = false
                break
            }
            activity.findViewById<ImageView>(R.id.iv_all)
                .setImageResource(
                    if (isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected
                )
        }
    }
}
