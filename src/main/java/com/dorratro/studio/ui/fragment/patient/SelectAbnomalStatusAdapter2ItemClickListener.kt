/*
 * Handles taps on the third status list as a single-choice selector: the tapped option is marked
 * and all others are cleared, without starting a search. Accepted taps share the debounce
 * timestamp with the other status listeners.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

import com.dorratro.studio.ext.lastItemClickTime

class SelectAbnomalStatusAdapter2ItemClickListener(private val time: Long, private val fragment: MmcPatientListFragment):
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            // An empty list is left untouched and not redrawn.
            if (fragment.selectAbnomalStatusAdapter2!!.data.size>0){
                // Index equality sets exactly one flag true.
                for (index in 0 until  fragment.selectAbnomalStatusAdapter2!!.data.size){
                    (fragment.selectAbnomalStatusAdapter2!!.data[index] as PatientSearchConfigResponse.DataDTO.OptionsDTO).select = index == i
                }
                fragment.selectAbnomalStatusAdapter2!!.notifyDataSetChanged()
            }
        }
    }
}
