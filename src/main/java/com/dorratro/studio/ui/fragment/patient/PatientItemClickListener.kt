/*
 * Opens a patient's file screen when a row in the fragment's patient list is tapped. Taps that
 * come within time milliseconds of the last accepted tap are dropped. The shared lastItemClickTime
 * holds the moment of that last accepted tap.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.PatientFileActivity

import org.jetbrains.anko.startActivity

import com.dorratro.studio.ext.lastItemClickTime

class PatientItemClickListener(private val time: Long, private val fragment: SaasPatientListFragment) :
    OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val currentClickTime = System.currentTimeMillis()

        // With time = 500, a tap at 1000 ms after one accepted at 700 ms is ignored because 300 is
        // not greater than 500. The stored time stays at 700.
        if (currentClickTime - lastItemClickTime > time) {
            lastItemClickTime = currentClickTime
            // The row is read from fragment.commonAdapter at this position, not from the adapter
            // passed in. The cast assumes that adapter holds ItemsBean rows.
            val itemsBean = fragment.commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean
            fragment.mActivity.startActivity<PatientFileActivity>(
                "id" to itemsBean.user_id,
                "workroomType" to fragment.config.workroom_type,
                "docMessage" to itemsBean.hosp_data_url,
                "workroom_id" to fragment.workroom_id
            )
        }
    }

}
