/*
 * Collects the navigation used by the service-package screens. Article pages and the purchase page
 * open in H5Activity through JumpHelper with a url extra, while package details go to
 * ServicePackDetailActivity, which is started from either a package object or an id and name.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.app.Activity
import android.content.Intent

import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.servicepack.ServicePackDetailActivity

object ServicePackageHelper {

    fun jumpToArticleDetail(activity: Activity, url: String) {
        // The url is passed through unchanged under the "url" extra.
        JumpHelper.jump(activity, Intent(activity, H5Activity::class.java).apply {
            putExtra("url", url)
        })
    }

    fun jumpToServicePackageDetail(activity: Activity,
                                   servicePackage: ServicePackageListResponse.ServicePackage,
                                   showDetailOnly:Boolean=false
    ) {
          ServicePackDetailActivity.start(activity, servicePackage, showDetailOnly)
    }

    fun jumpToServicePackageDetailId(activity: Activity, package_id:String,package_name:String,showDetailOnly:Boolean=true,iscomefromh5:Boolean=false
    ) {
        ServicePackDetailActivity.start(activity, package_id,package_name, showDetailOnly,iscomefromh5)
    }

    fun openServicePackBuyHtml(activity: Activity, doc_open_package_id: String,title: String) {
        JumpHelper.jump(activity,Intent(activity,H5Activity::class.java).apply {
            // The package id is appended as a doc_open_package_id query parameter to
            // SERVICEPACK_BUY_URL, and the title travels as a separate extra.
            putExtra("url",GlobalUrl.SERVICEPACK_BUY_URL+"?doc_open_package_id=$doc_open_package_id")
            putExtra("title",title)
        },false)
    }
}
