/*
 * Rebuilds the fragment's managing-doctor options from a search response while keeping earlier
 * selections marked, then redraws the tags and switches between the tag flow and the no-data
 * panel. The fragment's optionsManageDoctor list is refilled in place; selectoptionsManageDoctor
 * is only read here.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManageDoctorResponse
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class ManageDoctorSearchSubscriber(private val fragment: SaasPatientListFragment,
                                   activity: Activity) : MySubscribe<SearchManageDoctorResponse>(activity, false) {

    override fun success(t: SearchManageDoctorResponse) {
        if (t.data != null) {
            //为避免重复添加，先清空数组
            if (fragment.optionsManageDoctor.size > 0) {
                // Clearing before addAll keeps repeated responses from stacking duplicate options.
                fragment.optionsManageDoctor.clear()
            }
            //对上次选择的数据进行保留setSelect(true)
            if (fragment.selectoptionsManageDoctor.size > 0) {
                // Matches by id across both lists; e.g. earlier selected ids 3 and 7 against new
                // ids 1 to 5 flag only item 3. Unmatched items keep whatever isSelect they arrived
                // with.
                for (index in 0..fragment.selectoptionsManageDoctor.size.minus(1)) {
                    for (num in 0..t.data.size.minus(1)) {
                        if (fragment.selectoptionsManageDoctor.get(index).id == t.data.get(num).id) {
                            t.data.get(num).isSelect = true
                        }
                    }
                }
            }
            fragment.optionsManageDoctor.addAll(t.data)
            fragment.initManageDoctor(fragment.optionsManageDoctor)
            // An empty result hides the tag flow and shows the no-data panel with its message
            // instead.
            if (t.data.size > 0) {
                fragment.view!!.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility = View.VISIBLE
                fragment.view!!.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility = View.GONE
            } else {
                fragment.view!!.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility = View.GONE
                fragment.view!!.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility = View.VISIBLE
                fragment.view!!.findViewById<TextView>(R.id.tv_manage_doctor_nodata_str).text = "暂无管理医生可选"
            }

        }
    }
}
