/*
 * Handles a successful patient tag search by refilling the activity's optionsTag list and
 * restoring the selection from the activity's comma-separated tagStrId. Options whose value
 * matches an id get select set to true, and their labels become the activity's tagStr. The filled
 * list then goes to initSelectLabelTag and the tag area is shown. A null or empty result hides the
 * tag area instead.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchTag

class PatientSearchTagSubscriber(private val activity: NotifySelectPatientActivity) : MySubscribe<PatientSearchTag>(activity, false) {
    override fun success(labelListReturn: PatientSearchTag) {
        if (activity.optionsTag.size > 0) {
            activity.optionsTag.clear()
        }
        val data = labelListReturn.data
        if (data != null && data.size > 0) {
            for (i in data.indices) {
                // Each element of data is cast to a collection of DataDTO groups and appended, so
                // the response is flattened into one list.
                activity.optionsTag.addAll(data[i] as Collection<PatientSearchTag.DataDTO>)
            }

            val selectedIDs = activity.tagStrId
            if (!TextUtils.isEmpty(selectedIDs)) {
                // With several ids, e.g. "3,7", every option whose value prints as 3 or 7 is
                // marked, and their labels are joined in list order, e.g. "A,B".
                if (selectedIDs.contains(",")) {
                    val sb = StringBuffer()
                    val selectedIDArray = selectedIDs.split(",")
                    for (i in activity.optionsTag.indices) {
                        for (j in activity.optionsTag[i].options.indices) {
                            for (k in selectedIDArray.indices) {
                                if ((selectedIDArray[k] == activity.optionsTag[i].options[j].value.toString())) {
                                    activity.optionsTag[i].options[j].select = true
                                    sb.append(activity.optionsTag[i].options[j].label)
                                    sb.append(",")
                                }
                            }
                        }
                    }
                    // Removes only the trailing comma left by the loop; if nothing matched, sb
                    // stays empty and tagStr becomes "".
                    if (sb.isNotEmpty() && sb.lastIndexOf(",") == sb.length - 1) {
                        sb.deleteCharAt(sb.length - 1)
                    }
                    activity.tagStr = sb.toString()
                } else {
                    // A single id is compared as a whole string; if several options share that
                    // value, the label of the last match is kept in tagStr.
                    for (i in activity.optionsTag.indices) {
                        for (j in activity.optionsTag[i].options.indices) {
                            if ((activity.tagStrId == activity.optionsTag[i].options[j].value.toString())) {
                                activity.optionsTag[i].options[j].select = true
                                activity.tagStr = activity.optionsTag[i].options[j].label
                            }
                        }
                    }
                }
            }

            activity.initSelectLabelTag(activity.optionsTag)
            val llTag = activity.findViewById<LinearLayout>(R.id.ll_tag)
            llTag.visibility = View.VISIBLE
        } else {
            // optionsTag was already cleared above, so an empty result also leaves the activity
            // with no options.
            val llTag = activity.findViewById<LinearLayout>(R.id.ll_tag)
            llTag.visibility = View.GONE
        }
    }
}
