/*
 * Validates the completion range inputs by reading the activity's views directly. On any rejected
 * input it shows a toast, clears only the minimum field and resets the request's completion_from
 * to -99, leaving the maximum as it is.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R

class CompleteRangeCheck(private val activity: NotifySelectPatientActivity) {
    fun check() {
        // Entering a minimum is rejected while the completion selector still shows its placeholder
        // text.
        if (activity.findViewById<TextView>(R.id.tv_complete_value).text == "请选择") {
            if ((activity.findViewById(R.id.et_complete_min) as EditText).text.isNotEmpty()) {
                activity.showToast("请选择完成度")
                (activity.findViewById(R.id.et_complete_min) as EditText).text.clear()
                activity.patientListRequest?.completion_from = -99
            }
        }

        if ((activity.findViewById(R.id.et_complete_max) as EditText).text.isNotEmpty() && (activity.findViewById(R.id.et_complete_min) as EditText).text.isNotEmpty()) {
            // Equal values also fail, so a minimum of 50 with a maximum of 50 clears the minimum.
            if ((activity.findViewById(R.id.et_complete_max) as EditText).text.toString().toInt() <= (activity.findViewById(R.id.et_complete_min) as EditText).text.toString().toInt()) {
                activity.showToast("完成度最小值需小于最大值")
                (activity.findViewById(R.id.et_complete_min) as EditText).text.clear()
                activity.patientListRequest?.completion_from = -99
            }
        }
    }
}
