/*
 * Puts the patient screen's filter panel back to its starting state in three layers: the input and
 * label views, the selection flags behind the tag lists, and the fields of the patient list
 * request. It then drops the current rows, restarts paging at page 1, calls initData and posts
 * false on the screen status tag through EventBus. All the state it touches belongs to the
 * fragment and its screen binding.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.lastClickTime

/**
 * Resets every filter in the screen panel to its default. It then reloads the patient list from
 * page 1 and posts that the filter is inactive.
 */
class ScreenResetClickListener(private val clickedView: View, private val time: Long,private val fragment:IHECPatientFragment) : View.OnClickListener {

    /**
     * The analytics hook runs before the throttle and sees every tap.
     */
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (nowTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = nowTime
            // All six range inputs are emptied, matching the -99 values the request gets below.
            fragment.mScreenBind.etMin.setText("")
            fragment.mScreenBind.etMax.setText("")
            fragment.mScreenBind.etMaxMiss.setText("")
            fragment.mScreenBind.etMinMiss.setText("")
            fragment.mScreenBind.etCompleteMin.setText("")
            fragment.mScreenBind.etCompleteMax.setText("")
            // "请选择" and "全部" are the default labels for completion and visit, so the panel reads
            // as unfiltered.
            fragment.mScreenBind.tvCompleteValue.text = "请选择"
            // The four date labels are blanked, matching the empty date strings set on the
            // request.
            fragment.mScreenBind.tvTreatmentEndTime.text = ""
            fragment.mScreenBind.tvTreatmentStartTime.text = ""
            fragment.mScreenBind.tvManagerEndTime.text = ""
            fragment.mScreenBind.tvManagerStartTime.text = ""
            fragment.mScreenBind.tvVisitValue.text = "全部"
            // The check uses tagFlowLayout's adapter, not the sex layout's adapter, so the sex
            // tags refresh only once the main tag list has an adapter.
            if (fragment.mScreenBind.tagFlowLayoutSex != null && fragment.mScreenBind.tagFlowLayout.adapter != null) {
                // While the main tag list has no adapter, none of the sex, time or age layouts is
                // refreshed.
                fragment.mScreenBind.tagFlowLayoutSex.onChanged()
            }
            // attribute_groups can be null, and in that case nothing is cleared.
            fragment.tabConfig.filter_data.attribute_groups?.let {
                it.forEach {
                    // Only the isSelect flag changes; the groups stay in the list.
                    it.isSelect = false
                }
            }
            fragment.tagsBeanList.forEach {
                it.isSelected = false
            }
            // The tag and time layouts are not refreshed when tab is 3.
            if (fragment.mScreenBind.tagFlowLayout != null && fragment.mScreenBind.tagFlowLayout.adapter != null&&fragment.tab!=3) {
                // onChanged runs after all selection flags are cleared, so whatever it redraws
                // sees the reset values.
                fragment.mScreenBind.tagFlowLayout.onChanged()
            }
            if (fragment.mScreenBind.tagFlowLayoutTime != null&&fragment.tab!=3 && fragment.mScreenBind.tagFlowLayout.adapter != null) {
                fragment.mScreenBind.tagFlowLayoutTime.onChanged()
            }
            if (fragment.mScreenBind.tagFlowLayoutAge != null && fragment.mScreenBind.tagFlowLayout.adapter != null) {
                fragment.mScreenBind.tagFlowLayoutAge.onChanged()
            }
            // The Miss and group layouts check their own adapters, unlike the sex, time and age
            // ones.
            if (fragment.mScreenBind.tagFlowLayoutMiss != null && fragment.mScreenBind.tagFlowLayoutMiss.adapter != null) {
                fragment.mScreenBind.tagFlowLayoutMiss.onChanged()
            }
            if (fragment.mScreenBind.tagGroupFlowLayout != null && fragment.mScreenBind.tagGroupFlowLayout.adapter != null) {
                fragment.mScreenBind.tagGroupFlowLayout.onChanged()
            }
            // screenTags is emptied along with the flags, so nothing chosen remains after the
            // reset.
            fragment.screenTags.clear()
            // -99 is the request's "no filter" value for the numeric fields, and empty strings
            // clear the date ranges and the group.
            fragment.patientListRequest.sex = -99
            // latest_visit_level goes to -99 while tvVisitValue returns to 全部; both mean no visit
            // filter.
            fragment.patientListRequest.latest_visit_level = -99
            fragment.patientListRequest.manage_time_from = ""
            fragment.patientListRequest.manage_time_to = ""
            fragment.patientListRequest.visit_from = ""
            fragment.patientListRequest.visit_to = ""
            fragment.patientListRequest.attribute_group = ""
            fragment.patientListRequest.complete_visit_level = -99
            fragment.patientListRequest.completion_from = -99
            fragment.patientListRequest.completion_to = -99
            fragment.patientListRequest.min_age = -99
            fragment.patientListRequest.max_age = -99
            // The old rows and the no-more-data flag are cleared before page 1 is set. Otherwise
            // initData would append to stale results, and loading more would stay blocked.
            fragment.datas.clear()
            fragment.mDataBind.smartRefreshLayout.setNoMoreData(false)
            fragment.page = 1
            fragment.initData()
            // false on this tag tells listeners that no screen filter is active now.
            EventBus.getDefault().post(false, "StudioPatientManageFragment.screen.status")
        }
    }
}
