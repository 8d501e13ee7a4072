/*
 * Receives the abnormal-group list from a network call, marks entries as selected and hands the
 * list to the fragment's abnormal-status adapter. Two selection rules can both apply: the first
 * entry when isDef is set, and every entry whose id appears in the fragment's stored
 * select_value_01 for the same type.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.text.TextUtils
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse

/**
 * 异常分组订阅器
 */
class AbnormalGroupSubscriber(
    private val isDef: Boolean,
    private val fragment: MmcPatientListFragment,
    private val type: Int,
    activity: Activity
) : MySubscribe<PatientSearchAbnormalResponse>(activity, false) {
    override fun success(t: PatientSearchAbnormalResponse) {
        if (t.data != null) {

            if (isDef && t.data!!.list.isNotEmpty()) {
                // In default mode the first entry is preselected when the list has one.
                t.data!!.list[0].setSelect(true)
            }

            // 处理已选中的异常值
            if (!TextUtils.isEmpty(fragment.select_value_01)) {
                val result = fragment.parseAbnomalAndGroup(fragment.select_value_01)
                // Ids are restored only when the parsed type matches this subscriber's type; for
                // example, if result[0][0] is 2 and type is 1, no entry is marked.
                if (type == result[0][0]) {
                    for (index in t.data!!.list.indices) {
                        for (element in result[1]) {
                            if (element == t.data!!.list[index].id.toInt()) {
                                t.data!!.list[index].setSelect(true)
                            }
                        }
                    }
                }
            }
            // The adapter is optional, so nothing is shown if it is still null.
            fragment.selectAbnomalStatusAdapter1?.setNewInstance(t.data!!.list)
        }
    }
}
