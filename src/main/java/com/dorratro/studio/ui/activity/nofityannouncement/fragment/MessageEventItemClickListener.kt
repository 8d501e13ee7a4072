/*
 * Flips a patient's selected state in the fragment's patient list when a row is tapped, then
 * refreshes that row and reports the change to the fragment. Taps that come within `time`
 * milliseconds of the last accepted tap are ignored.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ext.lastItemClickTime

class MessageEventItemClickListener(
    private val time: Long,
    private val fragment: SaasNotifySelectPatientFragment,
) : OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int,
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // lastItemClickTime is a shared top-level value, so one window covers every listener that
        // reads it. For example, with time 500, a tap 300 ms after the last accepted tap is
        // dropped.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            (fragment.commonChoosePatientListAdapter.data[i] as StudioPatientListReturn.DataBean.ItemsBean).isSelected =
                !(fragment.commonChoosePatientListAdapter.data[i] as StudioPatientListReturn.DataBean.ItemsBean).isSelected
            fragment.commonChoosePatientListAdapter.notifyItemChanged(i)
            // This runs after the flip, so the fragment receives the new selected state along with
            // the position and the item.
            fragment.changeSelectNumber(
                (fragment.commonChoosePatientListAdapter.data[i] as StudioPatientListReturn.DataBean.ItemsBean).isSelected,
                i,
                fragment.commonChoosePatientListAdapter.data[i] as StudioPatientListReturn.DataBean.ItemsBean
            )
        }
    }

}
