/*
 * Takes the tag response from a network call, flattens its nested groups into the fragment's
 * optionsTag and passes them to initSelectLabelTag. It then shows either the tag list or its empty
 * placeholder, depending on whether the response had any groups. A null data field leaves the list
 * and views unchanged.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchTag

/**
 * 患者搜索标签订阅器
 */
class PatientSearchTagSubscriber(
    private val fragment: MmcPatientListFragment,
    activity: Activity?
) : MySubscribe<PatientSearchTag>(activity, false) {
    override fun success(t: PatientSearchTag) {
        if (t.data != null) {
            // optionsTag is cleared first, so each response replaces the earlier tags instead of
            // appending to them.
            if (fragment.optionsTag.isNotEmpty()) {
                fragment.optionsTag.clear()
            }
            // Each element of data is itself a collection; for example, groups [a, b] and [c] give
            // optionsTag [a, b, c].
            for (i in t.data.indices) {
                fragment.optionsTag.addAll(t.data[i])
            }
            fragment.initSelectLabelTag(fragment.optionsTag)

            // Emptiness is judged on the groups, not on the flattened tags, so a response holding
            // only empty groups still shows the list.
            if (t.data.isNotEmpty()) {
                fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout).visibility =
                    View.GONE
            } else {
                fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).visibility =
                    View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout).visibility =
                    View.VISIBLE
                val tv_tag_nodata_str = fragment.requireView().findViewById<TextView>(R.id.tv_tag_nodata_str)
                tv_tag_nodata_str.text = "暂无标签可选"
            }
        }
    }
}
