/*
 * Takes a template response's posts_data, hands it to the publishing activity, then starts that
 * activity's full data setup.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.doctor.entity.servicepack.ServicePackageTemplateResponse
import com.dorratro.doctor.network.MySubscribe

internal class UserTemplateSubscriber(private val activity: PublishDynamicNewActivity?) :
    MySubscribe<ServicePackageTemplateResponse?>(activity, true) {
    protected override fun success(t: ServicePackageTemplateResponse?) {
        val data = t?.data?.posts_data
        // The template data must be set before initAllData runs.
        activity!!.setDynamicTemplateData(data)
        activity.initAllData()
    }
}
