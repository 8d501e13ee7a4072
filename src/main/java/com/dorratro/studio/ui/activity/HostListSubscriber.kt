/*
 * Receives hospital search results and stores the whole response in the shared ObjectRef for
 * HospitalSelectCallback's later index lookup. It passes only the names, in response order, to the
 * caller's callback.
 */
package com.dorratro.studio.ui.activity

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class HostListSubscriber(
    activity: ProfessionAuthActivity,
    private val searchData: Ref.ObjectRef<ProfessionResponse?>,
    private val callback: iResult1ParamCallback<List<String>>
) : MySubscribe<ProfessionResponse>(activity, false) {
    override fun success(t: ProfessionResponse) {
        searchData.element = t
        val list: MutableList<String> = ArrayList<String>()
        for (careerData in t.data!!) {
            list.add(careerData!!.name)
        }
        callback.callback(list)
    }
}
