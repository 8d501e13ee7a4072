/*
 * Applies a hospital picked from the latest search results to docInfo's doc_info. It clears the
 * department when the hospital changes.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.text.TextUtils
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import kotlin.jvm.internal.Ref

internal class HostSelectCallback(private val searchData: Ref.ObjectRef<ProfessionResponse?>, private val activity: ProfessionalAuthIHospitalActivity) : iResult1ParamCallback<Int> {
    override fun callback(result: Int) {
        // Nothing happens when no search has completed yet or when the last search returned no
        // entries.
        searchData.element?.let {
            if (it.data.isNotEmpty()) {
                val data = it.data[result]
                // For example, if the stored hosp_id is "12", picking "12" keeps the department,
                // while picking "15" or having no stored id clears dept_id and dept_name.
                if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.hosp_id) || activity.docInfo!!.data.doc_info.hosp_id != data.hosp_id) {
                    activity.docInfo!!.data.doc_info.dept_id = ""
                    activity.docInfo!!.data.doc_info.dept_name = ""
                }
                activity.docInfo!!.data.doc_info.hosp_id = data.hosp_id
                activity.docInfo!!.data.doc_info.hosp_name = data.name
                activity.updateViewData()
            }

        }
    }
}
