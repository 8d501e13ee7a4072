/*
 * Fills the owner's tag option list from a tag-search response, then switches between the tag
 * filter list and a no-tags placeholder. The response data is a list of groups, which are merged
 * into one list before the owner rebuilds its tag selector.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchTag

class PatientSearchTagSubscriber(val owner: MmcChoosePatientToLabelActivity) :
    MySubscribe<PatientSearchTag>(owner, false) {
    override fun success(t: PatientSearchTag) {
        if (t.data != null) {
            if (owner.optionsTag.size > 0)
                owner.optionsTag.clear();
            // Each entry of data is itself a collection, and addAll merges all groups into
            // optionsTag in order.
            for (i in 0 until t.data.size)
                owner.optionsTag.addAll(t.data[i]!!);
            owner.initSelectLabelTag(owner.optionsTag)
            // Visibility depends on the number of groups, not on the merged tag count, so a
            // response with only empty groups still shows the list.
            if (t.data.size > 0) {
                owner.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).visibility = View.VISIBLE
                owner.findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout).visibility = View.GONE
            } else {
                owner.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).visibility = View.GONE
                owner.findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout).visibility = View.VISIBLE
                owner.findViewById<TextView>(R.id.tv_tag_nodata_str).text = "暂无标签可选"
            }

        }

    }

}
