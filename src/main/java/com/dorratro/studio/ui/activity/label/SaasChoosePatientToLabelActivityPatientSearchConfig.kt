/*
 * Builds the patient filter form from the search-config response. Each shown config entry becomes
 * a FilterLayoutType whose first argument is a layout code, and the resulting list backs a
 * FilterLayoutAdapter on rcv_list. The adapter is stored on the activity as filterLayoutAdapter,
 * and item child clicks go to a PatientSearchItemChildClickListener built with the activity.
 */
package com.dorratro.studio.ui.activity.label

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

class SaasChoosePatientToLabelActivityPatientSearchConfig(private val activity: SaasChoosePatientToLabelActivity) :
    MySubscribe<PatientSearchConfigResponse>(activity,false) {
    override fun success(t: PatientSearchConfigResponse) {
        // With null data nothing below runs, so rcv_list gets no new adapter.
        t.data?.let {
            val list: MutableList<FilterLayoutType> = ArrayList()

            // Entries keep response order. Any entry whose isIs_show is false, or whose type
            // matches no branch, is dropped. Example: type range with value_type datetime and
            // isIs_show true becomes FilterLayoutType(5, entry), while range with any other
            // value_type is skipped.
            for (i in 0 until it.size) {
                if (it[i].type.equals("title") && it[i].isIs_show) {
                    //带标题的边框
                    list.add(FilterLayoutType(0, it[i]))
                } else if (it[i].type.equals("input") && it[i].isIs_show) {
                    //输入框
                    list.add(FilterLayoutType(1, it[i]))
                } else if (it[i].type.equals("select") && it[i].isIs_show) {
                    //多项选择(选择项)
                    list.add(FilterLayoutType(2, it[i]))
                } else if (it[i].type.equals("select_label") && it[i].isIs_show) {
                    //横向多项选择
                    if (it[i].name == "mark" || it[i].name == "manage_doctor") {
                        //标签、管理医生不加入此列表
                    } else {
                        //横向多项选择
                        list.add(FilterLayoutType(3, it[i]))
                    }
                } else if (it[i].type.equals("range") && it[i].value_type.equals("input") && it[i].isIs_show) {
                    //数值范围
                    list.add(FilterLayoutType(4, it[i]))
                } else if (it[i].type.equals("range") && it[i].value_type.equals("datetime") && it[i].isIs_show) {
                    //时间范围
                    list.add(FilterLayoutType(5, it[i]))
                }
            }

            // A new vertical layout manager is set on rcv_list each time this callback runs,
            // replacing any earlier one.
            val linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            activity.findViewById<RecyclerView>(R.id.rcv_list).layoutManager = linearLayoutManager
            // The click ids and the listener are set on the adapter before it is attached to
            // rcv_list below.
            activity.filterLayoutAdapter = FilterLayoutAdapter(activity, list)
            activity.filterLayoutAdapter?.addChildClickViewIds(
                R.id.rl_select_item,
                R.id.ll_filter_rang, R.id.ll_range_start_time, R.id.ll_range_end_time
            )
            activity.filterLayoutAdapter?.setOnItemChildClickListener(
                PatientSearchItemChildClickListener(
                    800L,
                    activity
                )
            )
            activity.findViewById<RecyclerView>(R.id.rcv_list).adapter =
                activity.filterLayoutAdapter
        }
    }
}
