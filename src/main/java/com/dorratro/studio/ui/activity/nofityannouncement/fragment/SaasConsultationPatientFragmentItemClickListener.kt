/*
 * Handles child-view clicks in the patient filter list of SaasConsultationPatientFragment,
 * ignoring clicks that come within `time` milliseconds of the last accepted one. An accepted click
 * hides the three filter panels, toggles the clicked filter and clears the rest, then records the
 * selected index in the fragment's isFilterSelectPos. The selected filter's name chooses which
 * panel to reopen and which fragment method loads its options. The fragment's view and adapter are
 * read directly, so clicks must arrive while the view exists.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.Constants
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

import com.dorratro.studio.ext.lastItemClickTime

class SaasConsultationPatientFragmentItemClickListener(
    private val time: Long,
    consultationPatientFragment: SaasConsultationPatientFragment
) : OnItemChildClickListener {
    private var consultationPatientFragment: SaasConsultationPatientFragment
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //防止暴击
        val currentTime = System.currentTimeMillis();
        // lastItemClickTime is shared state from the ext package, so any other code that updates
        // it also resets this debounce window.
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime;
            // Every panel is hidden first, so at most one panel is open after the click, and none
            // if nothing ends up selected.
            consultationPatientFragment.view!!.findViewById<LinearLayout>(R.id.ll_consultation_patient_tag_filter).isVisible = false
            consultationPatientFragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).isVisible = false
            consultationPatientFragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list).isVisible = false
            var dataDTO: PatientSearchConfigResponse.DataDTO? = null
            // Toggle the clicked filter and clear all others
            consultationPatientFragment.let {
                for (data in it.patientListFilterAdapter.data) {
                    // Matching is by name, so items sharing the clicked item's name flip together;
                    // clicking the selected filter again leaves none selected.
                    if (it.patientListFilterAdapter.data[position].name == data.name) {
                        data.isIs_selected = !data.isIs_selected
                    } else {
                        data.isIs_selected = false
                    }
                }
                it.patientListFilterAdapter.notifyDataSetChanged()
            }

            // Stops at the first selected item, so isFilterSelectPos is that index, or -1 when
            // none is selected; with an empty list the loop never runs and the old value stays.
            for (i in 0 until consultationPatientFragment.patientListFilterAdapter.data.size) {
                if (consultationPatientFragment.patientListFilterAdapter.data[i].isIs_selected) {
                    consultationPatientFragment.patientListFilterAdapter.data[i].let {
                        dataDTO = it
                    }
                    consultationPatientFragment.isFilterSelectPos=i
                    break
                }else{

                    consultationPatientFragment.isFilterSelectPos=-1
                }
            }


            dataDTO?.let {
                if (it.name == "mark") {
                    consultationPatientFragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).isVisible = true
                    // config!! throws if the fragment's config has not been set.
                    consultationPatientFragment.patientSearchTag(consultationPatientFragment.config!!.workroom_id)
                } else if (it.name == Constants.filterKey) {
                    // ll_filter_list was hidden at the top of this click, so this check finds it
                    // not visible and shows it.
                    consultationPatientFragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list).isVisible = (consultationPatientFragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list).visibility != View.VISIBLE)
                } else if (it.name == "service_status") {
                    consultationPatientFragment.view!!.findViewById<LinearLayout>(R.id.ll_consultation_patient_tag_filter).isVisible = true
                    consultationPatientFragment.initConsultationTag(it)
                }
            }
        }

    }

    init {
        this.consultationPatientFragment = consultationPatientFragment
    }
}
