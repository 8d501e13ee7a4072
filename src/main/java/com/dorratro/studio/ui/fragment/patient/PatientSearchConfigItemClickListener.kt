/*
 * Handles taps on child views inside the patient search filter list and opens the matching picker
 * or lookup on the owning SaasPatientListFragment. Each tap is throttled through the shared
 * lastItemClickTime property, then dispatched on the tapped row's data: "select" rows either call
 * a fragment search method chosen from the row's url, or show a checkbox or radio dialog built
 * from the row's options. "range" rows open a date dialog for the start or end bound depending on
 * which button was tapped.
 */
package com.dorratro.studio.ui.fragment.patient

import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.studio.R

import com.dorratro.studio.ext.lastItemClickTime

/**
 * time is the minimum gap in milliseconds between handled clicks; owner supplies the adapter data,
 * workroom config and every dialog or search call used here.
 */
class PatientSearchConfigItemClickListener(private val time: Long,
                                           private val owner: SaasPatientListFragment) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val curClickTime = System.currentTimeMillis()
        // Ignore clicks that come within [time] ms of the previous one
        if (curClickTime - lastItemClickTime > time) {
            // The timestamp is stored before any dialog or request starts, so a second tap
            // arriving while that work begins is still dropped.
            lastItemClickTime = curClickTime
            Log.d("ddddd","" + owner.filterLayoutAdapter?.data?.get(position)?.data?.type)
            // Recorded for every handled click, including rows whose type is neither "select" nor
            // "range", so the fragment knows which row a later dialog result belongs to.
            owner.layPosition = position
            if ("select" == owner.filterLayoutAdapter?.data?.get(position)?.data?.type){
                owner.filterLayoutAdapter?.data?.apply {
                    // isIs_api decides between a remote lookup and the row's local options list.
                    if (this[position].data.isIs_api){
                        Log.d("ddddd","我是" + this[position].data.label + "我要调接口")
                        val url = this[position].data.url
                        // The url checks run in order and the first substring match wins; a url
                        // matching none of them starts nothing. Labels pass through toString(), so
                        // a null label arrives as the text "null".
                        if (url.contains("group/organization")){
                            owner.searchGroupOrganization(owner.config.workroom_id, owner.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }else if (url.contains("manage/plan")){
                            owner.searchManagePlan(owner.config.workroom_id, owner.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }else if (url.contains("warning/plan")){
                            owner.searchWarningPlan(owner.config.workroom_id, owner.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }else if (url.contains("search/diagnosis")){
                            // Diagnosis, project and disease-tag lookups also pass the row's
                            // current select_value_01.
                            owner.patientSearchDiagnosis(owner.config.workroom_id, owner.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),
                                owner.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString()
                            )
                        }else if (url.contains("search/project")){
                            owner.patientSearchProject(owner.config.workroom_id, owner.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),
                                owner.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString()
                            )
                        }else if (url.contains("search/tag/disease")){
                            owner.patientSearchTagDisease(owner.config.workroom_id, owner.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),
                                owner.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString()
                            )
                        }
                    }else{
                        Log.d("ddddd","我是" + this[position].data.label + "我取options")
                        // A value_type other than "checkbox" or "radio" shows no dialog.
                        if (this[position].data.value_type.equals("checkbox")){
                            // The checkbox branch requires options to be non-null because of the
                            // non-null assertion.
                            owner.commonFilterCheckbox(owner.filterLayoutAdapter?.data?.get(position)?.data?.options!!, owner.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }else if (this[position].data.value_type.equals("radio")){
                            owner.commonCommonBpRhythmDialog(this[position].data.options, owner.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }

                    }
                }
            }else if ("range" == owner.filterLayoutAdapter?.data?.get(position)?.data?.type){
                // Only the two picker buttons react; taps on any other child of a range row do
                // nothing beyond setting layPosition.
                if (view.id == R.id.picker_btn){
                    if (owner.filterLayoutAdapter?.data?.get(position)?.data?.name == "join_date"){
                        // The first argument is 0 for the start bound and 1 for the end bound;
                        // "visit_date" rows read their placeholders from the last_visit_date
                        // fields.
                        owner.selectTimeDialog(0,owner.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.join_date_from?.placeholder.toString())
                    }else if (owner.filterLayoutAdapter?.data?.get(position)?.data?.name == "visit_date"){
                        owner.selectTimeDialog(0,owner.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.last_visit_date_from?.placeholder.toString())
                    }else{
                        // Range rows with any other name get an empty placeholder.
                        owner.selectTimeDialog(0,"")
                    }

                } else if (view.id == R.id.picker_btn_to){
                    if (owner.filterLayoutAdapter?.data?.get(position)?.data?.name == "join_date"){
                        // The end-bound dialog also receives the row's select_value_01 as a third
                        // argument, which the start-bound calls never pass.
                        owner.selectTimeDialog(1,owner.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.join_date_to?.placeholder.toString(),owner.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                    }else if (owner.filterLayoutAdapter?.data?.get(position)?.data?.name == "visit_date"){
                        owner.selectTimeDialog(1,owner.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.last_visit_date_to?.placeholder.toString(),owner.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                    }else{
                        owner.selectTimeDialog(1,"")
                    }
                }
            }
        }
    }
}
