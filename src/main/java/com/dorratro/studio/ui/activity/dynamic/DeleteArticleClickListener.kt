/*
 * Removes the attached article from the publish screen after the time gate: the keyboard is
 * hidden, selectedArticle is cleared and the screen redraws the article area and the send button.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

class DeleteArticleClickListener(val singleClickView: View,
                           val time: Long,
                           private val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // VdsAgent sees every tap, dropped ones included.
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Repeated taps within time milliseconds are ignored; Checkable views are never throttled.
        if (currentClickTime - singleClickView.lastClickTime > time ||
                singleClickView is Checkable) {
            singleClickView.lastClickTime = currentClickTime

            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            // Only the article is cleared; the service package stays, and the send button is
            // refreshed afterwards.
            activity.selectedArticle = null
            // initArticle runs after the field is cleared, so it draws from the null value.
            activity.initArticle()
            activity.initSendBtn()
        }
    }

}
