/*
 * Opens the purchase page of the service package chosen on the publish screen, passing its
 * doc_package_id and package_name to ServicePackageHelper; the time gate and keyboard hiding come
 * first.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

class PublishDynamicNewActivityServicePackageClickListener(val singleClickView: View,
                           val time: Long,
                           private val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // VdsAgent sees every tap, including dropped ones.
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Drops repeated taps within time milliseconds so the purchase page is not opened twice.
        if (currentClickTime - singleClickView.lastClickTime > time ||
                singleClickView is Checkable) {
            singleClickView.lastClickTime = currentClickTime

            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            // With no chosen service package, the tap only closes the keyboard.
            if (activity.servicePackage != null) {
                // Both values come from the same servicePackage checked just above.
                ServicePackageHelper.openServicePackBuyHtml(
                        activity, activity.servicePackage!!.doc_package_id, activity.servicePackage!!.package_name)
            }
        }
    }

}
