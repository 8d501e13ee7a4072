/*
 * Handles a tap on a patient list row by opening the patient file screen with that row's ids. Taps
 * are throttled through the shared top-level lastItemClickTime. Every instance and any other code
 * using that value reads and writes it, so a tap within time ms of the last accepted tap is
 * dropped.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.PatientFileActivity
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.lastItemClickTime

/**
 * 患者列表每一项的点击事件
 */
class SaasConsultationPatientFragmentItemClick(
    private val time: Long,
    private val fragment: SaasConsultationPatientFragment
) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // Only a gap strictly longer than time passes. For example, with time 500 and a last tap
        // at 1000, a tap at 1500 is dropped and a tap at 1501 is accepted.
        if (!(currentTime - lastItemClickTime > time)) {
            return
        }
        // Updated only on accepted taps, so a burst of rejected taps does not push the next
        // allowed time further out.
        lastItemClickTime = currentTime
        // 点击跳转到患者详情页面
        val item = (fragment.commonChoosePatientListAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean)
        // The !! requires fragment.config to be loaded before any row is tapped; otherwise this
        // call throws.
        fragment.mActivity.startActivity<PatientFileActivity>(
            "id" to item.user_id,
            "workroomType" to fragment.config!!.workroom_type,
            "docMessage" to item.hosp_data_url,
            "workroom_id" to fragment.workroom_id
        )

    }
}
