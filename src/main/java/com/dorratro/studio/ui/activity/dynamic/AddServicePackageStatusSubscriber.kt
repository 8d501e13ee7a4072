/*
 * Shows or hides the service package entry on the publish screen according to the fetched license
 * status, reporting each change to VdsAgent.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.entity.servicepack.AddServicePackageStatusResponse
import com.dorratro.doctor.network.MySubscribe

/**
 * 获取是否开启服务包的流量入口
 */
class AddServicePackageStatusSubscriber(
    private val activity: PublishDynamicNewActivity,
) : MySubscribe<AddServicePackageStatusResponse>(activity, false) {
    override fun success(t: AddServicePackageStatusResponse) {
        val data = t.data
        // A null data payload leaves the entry's current visibility unchanged.
        if (data != null) {
            // Only status 2 shows the entry; any other value hides it with GONE, so it takes no
            // layout space.
            if (data.license_status == 2) {
                activity.mDataBind.llServicePackage.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(activity.mDataBind.llServicePackage, View.VISIBLE)
            } else {
                activity.mDataBind.llServicePackage.visibility = View.GONE
                VdsAgent.onSetViewVisibility(activity.mDataBind.llServicePackage, View.GONE)
            }
        }
    }

}
