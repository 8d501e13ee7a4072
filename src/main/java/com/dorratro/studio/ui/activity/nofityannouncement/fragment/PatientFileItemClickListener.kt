/*
 * Opens the patient file screen for a tapped row of the fragment's patient list, subject to the
 * shared click throttle.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.ui.activity.PatientFileActivity
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.lastItemClickTime

class PatientFileItemClickListener(
    private val time: Long,
    private val fragment: SaasNotifySelectPatientFragment
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        if(currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            //查看患者档案
            // 跳转患者信息
            val bean = fragment.commonChoosePatientListAdapter.data[position]
            // Passes the patient's user_id as "id", the workroom type from the fragment config,
            // the patient's hosp_data_url as "docMessage" and the fragment's workroom_id. Anko's
            // startActivity puts each pair into the Intent extras under these keys.
            fragment.mActivity.startActivity<PatientFileActivity>(
                "id" to bean.user_id,
                "workroomType" to fragment.config.workroom_type,
                "docMessage" to bean.hosp_data_url,
                "workroom_id" to fragment.workroom_id
            )
        }
    }
}
