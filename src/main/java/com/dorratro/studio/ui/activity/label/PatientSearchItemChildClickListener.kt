/*
 * Handles taps on child views of rows in the filter list of SaasChoosePatientToLabelActivity and
 * sends each tap to a search call or dialog on that activity. Taps closer together than the
 * configured gap are dropped. The tapped row's data type picks the route. For "select_label" and
 * "select" rows, API-backed filters call a search method chosen by URL. Other select rows open a
 * checkbox or radio options dialog. "range" rows open a time dialog for the start or end bound.
 */
package com.dorratro.studio.ui.activity.label

import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.studio.R
import com.dorratro.studio.ext.lastItemClickTime

/**
 * `time` is the minimum gap in milliseconds between accepted taps. The timestamp it is compared
 * with is the imported lastItemClickTime, not a field of this class, so any code that also uses it
 * shares the same debounce window.
 */
class PatientSearchItemChildClickListener(private val time: Long, val activity: SaasChoosePatientToLabelActivity): OnItemChildClickListener{
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ){
        val currentClickTime: Long = System.currentTimeMillis()
        // The gap must be strictly greater than `time`. With time 500 and a last accepted tap at
        // 1000, a tap at 1400 (gap 400) is ignored. A tap at 1600 (gap 600) is handled and becomes
        // the new stamp.
        if (currentClickTime - lastItemClickTime > time) {
            lastItemClickTime = currentClickTime
            Log.d("ddddd", "" + activity.filterLayoutAdapter?.data?.get(position)?.data?.type)
            // The row position is stored on the activity before any search or dialog call is made.
            activity.layPosition = position
            //select(单选)   select_label(标签选择)

              if("select_label" == activity.filterLayoutAdapter?.data?.get(position)?.data?.type || "select" == activity.filterLayoutAdapter?.data?.get(position)?.data?.type){

                  activity.filterLayoutAdapter?.data?.let {
                      // it.get(position) throws if position is outside the adapter's list.
                      val tmpData = it.get(position).data
                      //判断是否是选口链接

                      if (tmpData.is_api) {

                          Log.d("ddddd", "我是" + tmpData.label + "我要调接口")

                          // The URL checks run in order and the first substring that matches wins.
                          // A URL that matches none of them does nothing. The first three searches
                          // get the workroom and label. The last four also get select_value_01.
                          if (tmpData.url.contains("group/organization")) {
                              activity.searchGroupOrganization(activity.workroomId,activity.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                          }else if (tmpData.url.contains("manage/plan")) {
                              activity.searchManagePlan(activity.workroomId,activity.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                          }else if (tmpData.url.contains("warning/plan")) {
                              activity.searchWarningPlan(activity.workroomId,activity.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                          }else if (tmpData.url.contains("search/diagnosis")) {
                              activity.patientSearchDiagnosis(activity.workroomId,activity.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),activity.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                          }else if (tmpData.url.contains("search/project")) {
                              activity.patientSearchProject(activity.workroomId,activity.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),activity.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                          }else if (tmpData.url.contains("search/tag/disease")) {
                              activity.patientSearchTagDisease(activity.workroomId,activity.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),activity.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                          }else if (tmpData.url.contains("manage/doctor")) {
                              activity.patientSearchManageDoctor(activity.workroomId,activity.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),activity.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                          }

                      } else {
                          Log.d("ddddd", "我是" + tmpData.label + "我取options")

                          // Only "checkbox" and "radio" are handled, and any other value_type does
                          // nothing. The `!!` on options throws if that row's options are null.
                          if (tmpData.value_type.equals("checkbox")) {
                              activity.commonFilterCheckbox(
                                  activity.filterLayoutAdapter?.data?.get(position)?.data?.options!!,
                                  activity.filterLayoutAdapter?.data?.get(position)?.data?.label.toString()
                              )

                          } else if (tmpData.value_type.equals("radio")) {
                              activity.commonCommonBpRhythmDialog(
                                  tmpData.options,
                                  activity.filterLayoutAdapter?.data?.get(position)?.data?.label.toString()
                              )
                          }

                      }
                  }

            }else if("range" == activity.filterLayoutAdapter?.data?.get(position)?.data?.type){
                // A range row reacts only to its start or end child view. Taps on any other child
                // view of the row are ignored.
                if (view.id == R.id.ll_range_start_time) {


                    // The first argument 0 marks the start bound. join_date uses the
                    // join_date_from placeholder and visit_date uses last_visit_date_from. Any
                    // other name gets an empty placeholder.
                    if (activity.filterLayoutAdapter?.data?.get(position)?.data?.name == "join_date") {
                        activity.selectTimeDialog(0,activity.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.join_date_from?.placeholder.toString())
                    } else if (activity.filterLayoutAdapter?.data?.get(position)?.data?.name == "visit_date"){
                        activity.selectTimeDialog(0,activity.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.last_visit_date_from?.placeholder.toString())
                    }else{
                        activity.selectTimeDialog(0,"")
                    }


                } else if (view.id == R.id.ll_range_end_time) {



                    if (activity.filterLayoutAdapter?.data?.get(position)?.data?.name == "join_date") {
                        // The end bound (1) takes the matching "to" placeholder. It also passes
                        // the row's select_value_01, which the start-bound calls do not.
                        activity.selectTimeDialog(
                            1,
                            activity.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.join_date_to?.placeholder.toString(),
                            activity.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString()
                        )
                    } else if (activity.filterLayoutAdapter?.data?.get(position)?.data?.name == "visit_date"){
                        activity.selectTimeDialog(
                            1,
                            activity.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.last_visit_date_to?.placeholder.toString(),
                            activity.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString()
                        )
                    }else{
                        // For range names other than join_date and visit_date, the end dialog gets
                        // no placeholder and no select_value_01.
                        activity.selectTimeDialog(1,"")
                    }
                }
            }
        }
    }
}
