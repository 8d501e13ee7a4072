/*
 * Fills the abnormal-records section of the patient file screen. When the response has data, the
 * header text shows the total. A positive total makes the list container visible, sets the
 * RecyclerView vertical, attaches the activity's shared abnormalRecordsAllAdapter and gives it the
 * list. Otherwise the container is hidden.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.PatientInspectAbnormalResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ext.vertical

/*
 * 异常记录
 * */
class PatientInspectAbnormalSubscriber(private val patientFileActivity: PatientFileActivity) :
    MySubscribe<PatientInspectAbnormalResponse>(patientFileActivity, false) {

    override fun success(patientHospProjectListResponse: PatientInspectAbnormalResponse) {
        // With null data nothing runs, so the header and the list keep whatever they showed
        // before.
        patientHospProjectListResponse.data?.let {
            patientFileActivity.findViewById<TextView>(R.id.tv_abnormal_records_size).text =
                "异常记录 (${it.total})"
            with(it) {
                // Visibility depends on total, not on the list size. A total of 0 hides the
                // container even if list has entries.
                if (total > 0) {
                    patientFileActivity.findViewById<LinearLayout>(R.id.ll_abnormal_records_list).visibility =
                        View.VISIBLE
                    // The layout manager and the adapter are set again on every response with a
                    // positive total.
                    patientFileActivity.findViewById<RecyclerView>(R.id.rcv_abnormal_records).vertical()
                    patientFileActivity.findViewById<RecyclerView>(R.id.rcv_abnormal_records).adapter =
                        patientFileActivity.abnormalRecordsAllAdapter
                    patientFileActivity.abnormalRecordsAllAdapter.setNewInstance(list)
                } else {
                    patientFileActivity.findViewById<LinearLayout>(R.id.ll_abnormal_records_list).visibility =
                        View.GONE
                }
            }

        }

    }

}
