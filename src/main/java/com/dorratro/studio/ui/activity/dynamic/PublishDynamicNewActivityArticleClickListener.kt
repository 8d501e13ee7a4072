/*
 * Opens the detail page of the article attached on the publish screen through
 * ServicePackageHelper, after the time gate and after hiding the keyboard over etContent.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

class PublishDynamicNewActivityArticleClickListener(val singleClickView: View,
                           val time: Long,
                           private val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // VdsAgent sees every tap, including dropped ones.
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Repeated taps within time milliseconds are ignored so the detail page opens once.
        if (currentClickTime - singleClickView.lastClickTime > time ||
                singleClickView is Checkable) {
            singleClickView.lastClickTime = currentClickTime

            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            // With no selected article an empty url is passed instead of null.
            ServicePackageHelper.jumpToArticleDetail(activity, activity.selectedArticle?.url ?: "")
        }
    }

}
