/*
 * Receives hospital search results and keeps the full response in the shared searchData ref. It
 * hands only the names, in response order, to the waiting callback.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe
import kotlin.jvm.internal.Ref

internal class HostListSubscriber(activity: ProfessionalAuthIHospitalActivity, private val searchData: Ref.ObjectRef<ProfessionResponse?>, private val callback: iResult1ParamCallback<List<String>>) : MySubscribe<ProfessionResponse>(activity, false) {
    override fun success(t: ProfessionResponse) {
        // HostSelectCallback later reads this stored response to turn a picked index back into a
        // hospital entry.
        searchData.element = t
        val list: MutableList<String> = ArrayList()
        for (it in t.data) {
            list.add(it.name)
        }
        callback.callback(list)
    }
}
