/*
 * Loads abnormal-group options into the owner's second adapter after marking which ones start
 * selected. When isDef is set, the first option is marked. Options are also marked when their ids
 * appear in the owner's saved selection string and its stored type matches this request's type.
 * Both kinds of marking can apply at once.
 */
package com.dorratro.studio.ui.activity.label

import android.text.TextUtils

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

class SearchAbnormalGroupSubscriber constructor(val owner: MmcChoosePatientToLabelActivity, val isDef: Boolean, val type: Int) : MySubscribe<PatientSearchAbnormalResponse>(owner, false) {
    override fun success(t: PatientSearchAbnormalResponse) {
        val data = t.data
        if (data != null) {
            if (isDef && data.list.isNotEmpty())
                (data!!.list!![0]!! as PatientSearchConfigResponse.DataDTO.OptionsDTO).select = true;
            if (!TextUtils.isEmpty(owner.select_value_01)) {
                var result = owner.parseAbnomalAndGroup(owner.select_value_01!!)
                // result[0][0] holds the saved type and result[1] holds the saved group ids. Every
                // option whose id equals any saved id is marked selected.
                if (type == result[0][0].toInt()) {// 恢复已保存的异常分组选中状态
                    for (del in 0 until data.list.size)
                        for (iAbnormalGroup in 0 until result[1].size)
                            if (result[1][iAbnormalGroup].toInt() == data.list!![del]!!.id!!.toInt()) {
                                (data!!.list!![del]!! as PatientSearchConfigResponse.DataDTO.OptionsDTO).select = true;
                            }
                }
            }
            if (owner.selectAbnomalStatusAdapter1 != null)
                owner.selectAbnomalStatusAdapter1!!.setNewInstance(data!!.list)
        }

    }

}
