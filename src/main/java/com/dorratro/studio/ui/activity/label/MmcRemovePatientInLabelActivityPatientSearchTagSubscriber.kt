/*
 * Refills the activity's optionsTag by flattening every inner list of the tag response and hands
 * it to initSelectLabelTag. It then switches between the tag filter list and the no-data layout. A
 * null data skips all of this, leaving the earlier options and visibility as they were.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchTag

class MmcRemovePatientInLabelActivityPatientSearchTagSubscriber(
    private val activity: MmcRemovePatientInLabelActivity,
) : MySubscribe<PatientSearchTag>(activity, false) {

    override fun success(t: PatientSearchTag) {
        if (t.data != null) {
            if (activity.optionsTag.size > 0) {
                activity.optionsTag.clear()
            }
            // Each element of data is itself a collection, so addAll flattens it; for example,
            // [[a,b],[c]] becomes [a,b,c].
            for (index in 0 until t.data.size) {
                activity.optionsTag.addAll(t.data[index])
            }
            activity.initSelectLabelTag(activity.optionsTag)
            // The check uses the outer size, so a single empty inner list still shows the list
            // view rather than the no-data layout.
            if (t.data.size > 0) {
                activity.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter)
                    .visibility = View.VISIBLE
                activity.findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout)
                    .visibility = View.GONE
            } else {
                activity.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter)
                    .visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout)
                    .visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_tag_nodata_str).text =
                    "暂无标签可选"
            }
        }
    }
}
