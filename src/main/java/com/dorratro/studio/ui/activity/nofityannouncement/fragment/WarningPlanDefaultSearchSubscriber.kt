/*
 * Turns the saved warning plan id in selectValue into its title. It writes the id and title into
 * the filterLayoutAdapter row at selectPos, then redraws that row.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchWarningPlanResponse

class WarningPlanDefaultSearchSubscriber(
    private val selectValue: String,
    private val fragment: SaasNotifySelectPatientFragment,
    private val selectPos: Int,
    activity: Activity?
) : MySubscribe<SearchWarningPlanResponse>(activity, false) {
    override fun success(response: SearchWarningPlanResponse) {
        response.data?.let { data ->
            if (!TextUtils.isEmpty(selectValue)) {
                // Titles collect in sb and ids in sbId. With no matching warning_plan_id, both
                // stay empty and the row's two values become empty strings. Duplicate ids would be
                // joined with no separator.
                val sb = StringBuffer()
                val sbId = StringBuffer()
                for (i in data.indices) {
                    if (selectValue == data[i].warning_plan_id.toString()) {
                        sb.append(data[i].title)
                        sbId.append(data[i].warning_plan_id)
                    }
                }
                // Nothing is written when the adapter or its data is null, and selectPos must be a
                // valid index.
                fragment.filterLayoutAdapter?.data?.let {
                    it[selectPos].data.select_value_01 = sbId.toString()
                    it[selectPos].data.select_value_02 = sb.toString()
                    fragment.filterLayoutAdapter?.notifyItemChanged(selectPos)
                }
            }
        }
    }
}
