/*
 * Receives the patient tag configuration and flattens its groups into the fragment's optionsTag.
 * It passes that list to initSelectLabelTag and switches between the tag list and the empty-tags
 * message. A null data field leaves the list and the views unchanged.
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

class SaasPatientSearchTagSubscriber(private val fragment: SaasPatientListFragment, activity: Activity) : MySubscribe<PatientSearchTag>(activity, false) {

    override fun success(t: PatientSearchTag) {
        if (t.data != null) {
            //为避免重复添加，先清空数组
            if (fragment.optionsTag.size > 0) {
                fragment.optionsTag.clear()
            }
            //后台返回的标签数组处理成扁平式数组
            for (i in 0..t.data.size.minus(1)) {
                fragment.optionsTag.addAll(t.data.get(i))
            }
            fragment.initSelectLabelTag(fragment.optionsTag)
            // Visibility is decided by the number of outer groups, not the flattened count, so
            // groups that are all empty still show the list.
            if (t.data.size > 0) {
                // view!! means a reply that arrives after the fragment's view is gone throws.
                fragment.view!!.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).visibility = View.VISIBLE
                fragment.view!!.findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout).visibility = View.GONE
            } else {
                fragment.view!!.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).visibility = View.GONE
                fragment.view!!.findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout).visibility = View.VISIBLE
                fragment.view!!.findViewById<TextView>(R.id.tv_tag_nodata_str).text = "暂无标签可选"
            }

        }
    }
}
