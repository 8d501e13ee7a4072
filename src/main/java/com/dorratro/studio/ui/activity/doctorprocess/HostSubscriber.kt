/*
 * Receives hospital search results, keeps the whole response in searchData and passes the names,
 * in the same order, to the result callback.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe

import java.util.ArrayList

import kotlin.jvm.internal.Ref

//医院/机构列表
class HostSubscriber(
    activity: DSProfessionAuthActivity,
    private val searchData: Ref.ObjectRef<ProfessionResponse>,
    private val resultCallback: iResult1ParamCallback<List<String>>
) : MySubscribe<ProfessionResponse>(activity, false) {
    override fun success(t: ProfessionResponse) {
        // The response is stored before the names are delivered, so an index picked from them
        // reads this response in HospitalSelectCallback.
        searchData.element = t
        val data: MutableList<String> = ArrayList()
        for (item in t.data) {
            data.add(item.name)
        }
        resultCallback.callback(data)
    }
}
