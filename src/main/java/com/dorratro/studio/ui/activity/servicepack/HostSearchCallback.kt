/*
 * Runs a hospital search for the typed text. It passes the shared searchData ref and the caller's
 * callback on to HostListSubscriber, which fills the ref and returns the names.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.rx.RxActivityHelper
import kotlin.jvm.internal.Ref

internal class HostSearchCallback(private val activity: ProfessionalAuthIHospitalActivity, private val searchData: Ref.ObjectRef<ProfessionResponse?>) : iResult2OParamCallback<String, iResult1ParamCallback<List<String>>> {
    override fun callback(result: String, callback: iResult1ParamCallback<List<String>>) {
        // The request goes through RxActivityHelper.ioMain, so success runs on the main thread and
        // the subscriber can update the UI there.
        activity.fromNetwork.getHostList(result)
            .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity, false))
            .subscribe(HostListSubscriber(activity, searchData, callback))
    }
}
