/*
 * Looks up hosts for a search string. It fetches them through the activity's fromNetwork, applies
 * the RxActivityHelper ioMain transformer bound to the activity, and subscribes an
 * InstSelectSubscriber.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.base.RxActivity
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.rx.RxActivityHelper
import kotlin.jvm.internal.Ref

class HostListCallback(val activity: DoctorAllAuthorizedFieldActivity, val searchData: Ref.ObjectRef<ProfessionResponse?>): iResult2OParamCallback<String,iResult1ParamCallback<List<String>>> {
    override fun callback(result: String, callback: iResult1ParamCallback<List<String>>) {
        // Nothing is returned. The subscriber receives searchData and the caller's list callback,
        // so any results reach them through that subscriber.
        activity.fromNetwork.getHostList(result)
                .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity as RxActivity, true))
                .subscribe(InstSelectSubscriber(activity,searchData, callback))
    }
}
