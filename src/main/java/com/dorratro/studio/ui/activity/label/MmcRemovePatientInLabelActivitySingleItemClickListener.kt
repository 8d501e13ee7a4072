/*
 * Toggles a patient row's selection on item click. It keeps activity.selectSet of user_ids in step
 * with each bean's isSelected flag, refreshes that row and the button count, and switches the
 * select-all icon. Clicks arriving within time milliseconds of the last accepted click are
 * ignored; that moment is tracked in the shared lastItemClickTime.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastItemClickTime

class MmcRemovePatientInLabelActivitySingleItemClickListener(
    private val time: Long,
    private val activity: MmcRemovePatientInLabelActivity,
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        var currentTime = System.currentTimeMillis()
        // For example, with time 500, a click at 1000 after one accepted at 700 is dropped and
        // does not move lastItemClickTime.
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            val commonPatientBean = activity.commonAdapter.data[position]
            val selected = activity.commonAdapter.data[position].isSelected
            commonPatientBean.isSelected = !selected
            if (commonPatientBean.isSelected) {
                activity.selectSet.add(commonPatientBean.user_id)
            } else {
                activity.selectSet.remove(commonPatientBean.user_id)
            }
            activity.commonAdapter?.notifyItemChanged(position)
            activity.changeBtnSelectNumber()
            // The icon shows all-selected only when no row is unselected, so an empty data list
            // also counts as all selected.
            var allSlect = true
            for (commonBean in activity.commonAdapter.data) {
                if (!commonBean.isSelected) {
                    allSlect = false
                    break
                }
            }
            if (allSlect) {
                activity.findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.warning_hook_selected)
            } else {
                activity.findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.group_invite_unselected)
            }
        }
    }
}
