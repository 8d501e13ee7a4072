/*
 * Runs a hospital search for the typed text through the activity's network source and
 * RxActivityHelper. HostSubscriber then stores the response in the shared searchData and returns
 * its names to the given callback.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.rx.RxActivityHelper

import kotlin.jvm.internal.Ref

class HostSearchCallback(val activity: DSProfessionAuthActivity, val searchData: Ref.ObjectRef<ProfessionResponse>):iResult2OParamCallback<String,iResult1ParamCallback<List<String>>>{
    override fun callback(
        result: String,
        callback: iResult1ParamCallback<List<String>>
    ) {
        activity.fromNetwork.getHostList(result)
            .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity, false))
            .subscribe(HostSubscriber(activity, searchData,callback))
    }
}
