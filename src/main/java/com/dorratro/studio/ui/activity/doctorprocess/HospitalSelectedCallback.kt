/*
 * Applies the user's pick from a hospital search list to a form field in the activity's adapter.
 * The result index points into the search results held in searchData. If the hospital changes, any
 * department field in the form is cleared. The picked hospital's id and name are then written to
 * the given field and to the activity's hospId.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import kotlin.jvm.internal.Ref

class HospitalSelectedCallback(private val searchData: Ref.ObjectRef<ProfessionResponse?>, private val activity:DoctorAllAuthorizedFieldActivity, private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO, private val position:Int) :iResult1ParamCallback<Int> {
    override fun callback(result: Int) {
        // Nothing happens if no search response is stored yet or if its list is empty.
        searchData.element?.let {
            if (it.data.size > 0) {
                // The result must be a valid index into data.
                val realSelect = it.data[result]
                // A different hospital invalidates the chosen department
                if (activity.hospId == null || activity.hospId != null && activity.hospId != realSelect.hosp_id) {
                    // Every form item is cast to FormInfoDTO. The adapter refreshes once for each
                    // item named dept_id.
                    for ((index, item) in activity.doctorAllAuthorizedFieldAdapter.data.withIndex()) {
                        val formInfo = item as IntegrateApplyFromResponse.DataDTO.FormInfoDTO
                        if (formInfo.name == "dept_id") {
                            formInfo.value = ""
                            formInfo.id = ""
                            activity.doctorAllAuthorizedFieldAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // The hospital id goes into both the field and the activity. The next pick is
                // compared against activity.hospId.
                fieldContent.id = realSelect.hosp_id
                activity.hospId = realSelect.hosp_id
                fieldContent.requestUseId = true
                fieldContent.value = realSelect.name
                // Only the edited row is refreshed here. The full refresh above covers the cleared
                // department rows.
                activity.doctorAllAuthorizedFieldAdapter.notifyItemChanged(position)
            }
        }
    }

}
