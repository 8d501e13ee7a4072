/*
 * Runs a hospital search for the typed text. getHostList goes through RxActivityHelper's ioMain
 * and into HostListSubscriber, which fills searchData and answers the callback it is given.
 */
package com.dorratro.studio.ui.activity

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.rx.RxActivityHelper

import kotlin.jvm.internal.Ref

class HostSearchCallback(
    private val activity: ProfessionAuthActivity,
    private val searchData: Ref.ObjectRef<ProfessionResponse?>
) : iResult2OParamCallback<String, iResult1ParamCallback<List<String>>> {
    override fun callback(result: String,
        callback: iResult1ParamCallback<List<String>>
    ) {
        // Each search overwrites searchData, so a later selection index refers to the most recent
        // result list.
        activity.fromNetwork.getHostList(result)
            .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity, false))
            .subscribe(HostListSubscriber(activity, searchData, callback))
    }
}
