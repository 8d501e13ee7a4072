/*
 * Applies a hospital picked from the search results to the doctor info. The results come from the
 * ObjectRef that HostListSubscriber fills, and result indexes that list. Nothing happens when no
 * results are stored or the list is empty.
 */
package com.dorratro.studio.ui.activity

import android.text.TextUtils

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.ProfessionResponse

import kotlin.jvm.internal.Ref

class HospitalSelectCallback(

    private val searchData: Ref.ObjectRef<ProfessionResponse?>,
    private val activity: ProfessionAuthActivity
) : iResult1ParamCallback<Int> {
    override fun callback(result: Int) {
        if (searchData.element != null && searchData.element!!.data!!.size > 0) {
            val dataX = searchData.element!!.data!!.get(result!!)
            // A first or different hospital clears the department, because departments are fetched
            // per hospital. With current A, picking B clears it and picking A keeps it.
            if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.hosp_id) ||
                (activity.docInfo!!.data.doc_info.hosp_id != dataX!!.hosp_id)
            ) {
                activity.docInfo!!.data.doc_info.dept_id = ""
                activity.docInfo!!.data.doc_info.dept_name = ""
            }

            activity.docInfo!!.data.doc_info.hosp_id = dataX!!.hosp_id

            activity.docInfo!!.data.doc_info.hosp_name = dataX!!.name

            activity.updateViewData()
        }
    }
}
