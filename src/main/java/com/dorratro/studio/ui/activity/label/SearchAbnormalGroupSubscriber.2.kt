package com.dorratro.studio.ui.activity.label

import android.text.TextUtils

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse

/**
 * 获取异常状态（分组查询）订阅结果
 */
class SearchAbnormalGroupSubscriber(
    private val activity: MmcRemovePatientInLabelActivity,
    private val isDef: Boolean,
    private val type: Int
) : MySubscribe<PatientSearchAbnormalResponse>(activity, false) {
    /**
     * A null data leaves the adapter untouched. With isDef the first entry is preselected, so the
     * list must be non-empty.
     */
    override fun success(t: PatientSearchAbnormalResponse) {
        if (t.data == null) return
        if (isDef) {
            t.data.list[0].select = true
        }
        if (!TextUtils.isEmpty(activity.select_value_01)) {
            //之前的标签选中状态设置选中
            val parseAbnomal = activity.parseAbnomalAndGroup(activity.select_value_01)
            // Earlier selections are restored only when the first parsed value matches this
            // query's type; the second element holds the chosen group ids.
            if (type == parseAbnomal[0][0] as Int) {
                for (ii in 0 until t.data.list.size) {
                    for (jj in 0 until (parseAbnomal[1] as List<*>).size) {
                        if ((parseAbnomal[1] as List<*>)[jj] as Int == t.data.list[ii].id.toInt()) {
                            t.data.list[ii].select = true
                        }
                    }
                }
            }
        }
        // Replaces the adapter's list with the freshly marked one; the call is skipped while the
        // adapter is null.
        activity.selectAbnomalStatusAdapter1?.setNewInstance(t.data.list)
    }
}
