/*
 * Applies the patient screen filter: it checks that the age range and the overdue-visit-day range
 * are not inverted, then resets paging and the loaded list and reloads from the first page. A
 * failed check shows a toast and leaves the list and paging untouched.
 */
package com.dorratro.studio.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.view.CommonShapeButton
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.lastClickTime

class ScreenConfirmClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val fragment: IHECPatientFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            val confirmBtn = singleClickView as CommonShapeButton
            // A range is checked only when both of its bounds are filled, and equal bounds pass,
            // so min 30 with max 20 is rejected but 20 and 20 are accepted.
            if (!TextUtils.isEmpty(fragment.mScreenBind.etMin.text.toString())) {
                if (!TextUtils.isEmpty(fragment.mScreenBind.etMax.text.toString())) {
                    val max = fragment.mScreenBind.etMax.text.toString().toInt()
                    val min = fragment.mScreenBind.etMin.text.toString().toInt()
                    if (max < min) {
                        fragment.showToast("年龄最大值应大于最小值")
                        return@onClick
                    }
                }
            }
            if (!TextUtils.isEmpty(fragment.mScreenBind.etMinMiss.text.toString())) {
                if (!TextUtils.isEmpty(fragment.mScreenBind.etMaxMiss.text.toString())) {
                    val max = fragment.mScreenBind.etMaxMiss.text.toString().toInt()
                    val min = fragment.mScreenBind.etMinMiss.text.toString().toInt()
                    if (max < min) {
                        fragment.showToast("超过计划就诊日期天数最大值应大于最小值")
                        return@onClick
                    }
                }
            }
            fragment.mDataBind.smartRefreshLayout.setEnableRefresh(true)
            fragment.mDataBind.smartRefreshLayout.setEnableLoadMore(true)
            // The list is cleared and page set to 1 before initData, so the reload starts at page
            // 1 into an empty list, and no-more-data is cleared so load-more can fire again.
            fragment.datas.clear()
            fragment.mDataBind.smartRefreshLayout.setNoMoreData(false)
            fragment.page = 1
            fragment.initData()
            // Subscribers to this tag receive false once the reload has been started.
            EventBus.getDefault().post(false, "StudioPatientManageFragment.screen.status")
        }
    }

}
