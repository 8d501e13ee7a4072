/*
 * Keeps the fetched response in the shared searchData holder and passes the entry names to tips in
 * the same order, so a position in that list matches the same index in searchData's data.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe
import kotlin.jvm.internal.Ref

class InstSelectSubscriber(
    activity: DoctorAllAuthorizedFieldActivity,
    private val searchData: Ref.ObjectRef<ProfessionResponse?>,
    private val tips: iResult1ParamCallback<List<String>>
) : MySubscribe<ProfessionResponse>(activity, true) {
    override fun success(t: ProfessionResponse) {
            searchData.element = t
            val tmpList = mutableListOf<String>()
            t.data.forEach {
                tmpList.add(it.name)
            }
            tips.callback(tmpList)
    }
}
