/*
 * Opens the patient file activity for a tapped row of the fragment's patient list, and drops taps
 * that come too soon after the last accepted one. The time of that tap is kept in
 * lastItemClickTime, a single property imported from the ext package. Every user of that property
 * therefore measures against the same last accepted tap.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.doctor.entity.servicepack.ServicePackagePatientListResponse
import com.dorratro.studio.ui.activity.PatientFileActivity
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.lastItemClickTime

// 点击事件监听类
class ServicePackPatientItemClickListener(
    private val minInterval: Long,
    private val fragment: ServicePackPatientListFragment,
) : OnItemClickListener {
    /**
     * Opens the patient file for the tapped row. Repeated taps within minInterval are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // For example, with minInterval 800, a tap at 1000 ms followed by one at 1500 ms is
        // ignored, and a tap at 1900 ms opens the file. A tap at exactly 1800 ms is also ignored,
        // because the check needs more than 800.
        val currentTime = System.currentTimeMillis()
        // 判断距离上次点击时间是否大于最小间隔
        if (currentTime - lastItemClickTime > minInterval) {
            // The time is recorded only for accepted taps, so an ignored tap does not push back
            // the next allowed one.
            lastItemClickTime = currentTime
            // The row must be an ItemsDTO, or the cast throws.
            val itemsBean = fragment.commonAdapter.data[position] as ServicePackagePatientListResponse.DataDTO.ItemsDTO
            // Sends the user id, the full item, tab 2 and the fragment's workroom_id as extras.
            fragment.requireActivity().startActivity<PatientFileActivity>(
                "id" to itemsBean.user_id,
                "itemsBean" to itemsBean,
                "tab" to 2,
                "workroom_id" to fragment.workroom_id,
            )
        }
    }
}
