/*
 * Debounced click handler that opens the service-package purchase page. It passes the package id
 * and name taken from activity.dynamicData.doc_service_package.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击：打开服务包购买页
 */
class ServicePackageClickListener(
    private val singleClickView: View,
    private val intervalMillis: Long,
    private val activity: DynamicDetailActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            // Reads doc_service_package at click time rather than when the listener is built.
            // DynamicDetailSubscriber shows clServicePackage only when that package has a
            // non-empty id.
            ServicePackageHelper.openServicePackBuyHtml(activity, activity.dynamicData.doc_service_package.doc_package_id,activity.dynamicData.doc_service_package.package_name)

        }
    }
}
