/*
 * Turns the saved group or organization id in selectValue into its display name. It writes the id
 * and name into the filterLayoutAdapter row at selectPos, then redraws that row.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse

class GroupOrganizationDefaultSearchSubscriber(
    private val selectValue: String,
    private val fragment: SaasNotifySelectPatientFragment,
    private val selectPos: Int,
    activity: Activity?
) : MySubscribe<SearchGroupOrganizationResponse>(activity, false) {
    override fun success(response: SearchGroupOrganizationResponse) {
        response.data?.let { data ->
            if (!TextUtils.isEmpty(selectValue)) {
                // Names collect in sb and ids in sbId. If no entry matches, both stay empty and
                // the row's two values are overwritten with empty strings. Several entries with
                // the same id would be joined with no separator.
                val sb = StringBuffer()
                val sbId = StringBuffer()
                for (i in data.indices) {
                    if (selectValue == data[i].id.toString()) {
                        sb.append(data[i].name)
                        sbId.append(data[i].id)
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
