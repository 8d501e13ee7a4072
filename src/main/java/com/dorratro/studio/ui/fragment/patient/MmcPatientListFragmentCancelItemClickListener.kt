/*
 * Opens the patient file screen for a tapped row of the fragment's patient list. Taps that come
 * within time milliseconds of the previous accepted one are ignored.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.PatientFileActivity
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.lastItemClickTime

class MmcPatientListFragmentCancelItemClickListener (val time:Long, val that:MmcPatientListFragment): OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentClickTime = System.currentTimeMillis()
        // lastItemClickTime is one top-level value, so this window is shared with every other user
        // of it. For example, with time 500, taps at 1000 and 1300 give a gap of 300, so the
        // second tap is ignored.
        if (currentClickTime - lastItemClickTime > time) {
            lastItemClickTime = currentClickTime
            // 打开患者档案
            val itemsBean = that.commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean
            that.mActivity.startActivity<PatientFileActivity>(
                "id" to itemsBean.getUser_id(),
                "itemsBean" to itemsBean,
                "tab" to 2,
                "workroom_id" to that.workroom_id
            )
        }
    }

}
