/*
 * Applies a hospital chosen from the search results that HostSubscriber stored in searchData,
 * using the index as a position in that list, then refreshes the screen. Nothing happens when no
 * results are stored.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.text.TextUtils

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.ProfessionResponse

import kotlin.jvm.internal.Ref

class HospitalSelectCallback(val searchData: Ref.ObjectRef<ProfessionResponse>, private val activity: DSProfessionAuthActivity):iResult1ParamCallback<Int>{
    override fun callback(t: Int) {
        val data = searchData.element
        if (data != null && data.data.size > 0) {
            val item: ProfessionResponse.Data =
                searchData.element!!.data[t]

            // A department is tied to its hospital, so it is cleared when no hospital was set or a
            // different one is picked. Picking the same hosp_id again keeps it.
            if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.hosp_id) || activity.docInfo!!.data.doc_info.hosp_id != item.hosp_id) {
                activity.docInfo!!.data.doc_info.dept_id = ""
                activity.docInfo!!.data.doc_info.dept_name = ""
            }

            activity.docInfo!!.data.doc_info.hosp_id = item.hosp_id
            activity.docInfo!!.data.doc_info.hosp_name = item.name

            activity.updateViewData()
        }
    }
}
