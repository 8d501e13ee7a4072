/*
 * Handles taps on the fourth status list the same way: after the shared debounce check, only the
 * tapped option stays selected and no search runs. Taps on any other status list inside the time
 * window also block this one.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

import com.dorratro.studio.ext.lastItemClickTime

class SelectAbnomalStatusAdapter3ItemClickListener(private val time: Long, private val fragment: MmcPatientListFragment):
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            // Nothing is changed or redrawn when the list is empty.
            if (fragment.selectAbnomalStatusAdapter3!!.data.size>0){
                // Every flag is rewritten, so an earlier selection is cleared.
                for (index in 0 until  fragment.selectAbnomalStatusAdapter3!!.data.size){
                    (fragment.selectAbnomalStatusAdapter3!!.data[index] as PatientSearchConfigResponse.DataDTO.OptionsDTO).select = index == i
                }
                fragment.selectAbnomalStatusAdapter3!!.notifyDataSetChanged()
            }
        }
    }
}
