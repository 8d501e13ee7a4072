/*
 * Turns the patient search configuration into typed filter rows and installs them in the
 * fragment's rcv_list as a FilterLayoutAdapter. Each visible config entry is mapped to a view type
 * by its type and value_type. The adapter is then stored on the fragment, and child clicks on the
 * item, range and picker views go to a PatientSearchConfigItemClickListener.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

class PatientSearchConfigSubscriber(private val fragment: SaasPatientListFragment, activity: Activity) : MySubscribe<PatientSearchConfigResponse>(activity, false) {

    override fun success(t: PatientSearchConfigResponse) {

        if (t.data != null) {
            var list = ArrayList<FilterLayoutType>()
            // For empty data the range is 0..-1 and nothing is added. Entries with is_show false,
            // an unknown type, or a range whose value_type is neither input nor datetime are
            // skipped, so list can be shorter than data.
            for (index in 0..t.data.size.minus(1)) {
                // View types are title 0, input 1, select 2, select_label 3, range with input 4
                // and range with datetime 5; e.g. a shown range entry with value_type datetime
                // becomes type 5.
                if (t.data.get(index).type.equals("title") && t.data.get(index).is_show) {
                    list.add(FilterLayoutType(0, t.data.get(index)))
                } else if (t.data.get(index).type.equals("input") && t.data.get(index).is_show) {
                    list.add(FilterLayoutType(1, t.data.get(index)))
                } else if (t.data.get(index).type.equals("select") && t.data.get(index).is_show) {
                    list.add(FilterLayoutType(2, t.data.get(index)))
                } else if (t.data.get(index).type.equals("select_label") && t.data.get(index).is_show) {
                    // "mark" and "manage_doctor" are not shown in this list
                    if (t.data.get(index).name != "mark" && t.data.get(index).name != "manage_doctor") {
                        list.add(FilterLayoutType(3, t.data.get(index)))
                    }
                } else if (t.data.get(index).type.equals("range") && t.data.get(index).value_type.equals("input") && t.data.get(index).is_show) {
                    list.add(FilterLayoutType(4, t.data.get(index)))
                } else if (t.data.get(index).type.equals("range") && t.data.get(index).value_type.equals("datetime") && t.data.get(index).is_show) {
                    list.add(FilterLayoutType(5, t.data.get(index)))
                }
            }
            val linearLayoutManager = LinearLayoutManager(fragment.mActivity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            // The response is ignored if it arrives after the fragment's view has been destroyed.
            val rootView = fragment.view ?: return
            rootView.findViewById<RecyclerView>(R.id.rcv_list).layoutManager = linearLayoutManager
            // The adapter is kept on the fragment rather than locally, so the fragment holds the
            // same instance that the list displays.
            fragment.filterLayoutAdapter = FilterLayoutAdapter(fragment.mActivity, list)
            // Only clicks on these four child ids reach the listener set below.
            fragment.filterLayoutAdapter?.addChildClickViewIds(R.id.rl_select_item, R.id.ll_filter_rang, R.id.picker_btn, R.id.picker_btn_to)
            fragment.filterLayoutAdapter?.setOnItemChildClickListener( PatientSearchConfigItemClickListener(800,fragment) )
            rootView.findViewById<RecyclerView>(R.id.rcv_list).adapter = fragment.filterLayoutAdapter
        }

    }
}
