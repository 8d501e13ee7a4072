/*
 * Handles taps on patient rows by toggling each tapped patient's selection. It changes the
 * activity's adapter data, selection set and select-all icon, and asks the activity to refresh its
 * button count. Taps are throttled through a shared last-click time.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn

import com.dorratro.studio.ext.lastItemClickTime

class PatientItemClickListener(private val minInterval: Long, private val activity: SaasChoosePatientToLabelActivity)
    : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()

        // Taps within minInterval milliseconds of the last accepted one are dropped; with 500,
        // taps at 1000 and 1300 toggle only once.
        if (currentTime - lastItemClickTime > minInterval) {
            lastItemClickTime = currentTime
            val item = activity.commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean
            item.isSelected = !(activity.commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean).isSelected
            if (item.isSelected) {
                activity.selectSet.add(item)
            } else {
                activity.selectSet.remove(item)
            }
            activity.commonAdapter.notifyItemChanged(position)
            activity.changeBtnSelectNumber()
            //获取所有患者
            var allSelected = true
            // The select-all icon shows selected only if every row is selected; an empty list
            // leaves allSelected true.
            for (ity in activity.commonAdapter.data) {
                if (!(ity as StudioPatientListReturn.DataBean.ItemsBean).isSelected) {
                    allSelected = false
                    break
                }
            }

            val ivAll = activity.findViewById<ImageView>(R.id.iv_all)!!
            ivAll.setImageResource(if (allSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
        }
    }
}
