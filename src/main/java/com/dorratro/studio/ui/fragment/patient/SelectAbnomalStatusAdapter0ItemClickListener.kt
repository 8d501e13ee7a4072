/*
 * Handles taps on the first abnormal-status option list of MmcPatientListFragment: a tap starts a
 * search for the tapped option's id and then marks only that option selected. The shared
 * lastItemClickTime debounces taps across all the status listeners, so a tap within time ms of any
 * earlier accepted tap is dropped.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

import com.dorratro.studio.ext.lastItemClickTime

class SelectAbnomalStatusAdapter0ItemClickListener(private val time: Long, private val fragment: MmcPatientListFragment):
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            fragment.searchAbnormalGroup(
                fragment.workroom_id,
                (fragment.selectAbnomalStatusAdapter0!!.data[i] as PatientSearchConfigResponse.DataDTO.OptionsDTO).id.toInt(), true
            )
            // Single selection: every option except the tapped one is cleared.
            for (index in 0 until  fragment.selectAbnomalStatusAdapter0!!.data.size){
                (fragment.selectAbnomalStatusAdapter0!!.data[index] as PatientSearchConfigResponse.DataDTO.OptionsDTO).select = index == i
            }
            fragment.selectAbnomalStatusAdapter0!!.notifyDataSetChanged()
        }
    }
}
