/*
 * Opens the article picker from the publish screen: after the time gate it hides the keyboard over
 * etContent and starts ArticleActivity for a result, with a source_status extra of 1.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.jalravo.imcommon.ui.page.ArticleActivity
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

class AddArticleClickListener(val singleClickView: View,
                           val time: Long,
                           private val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // The analytics hook runs before the gate, so it sees every tap, dropped ones included.
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Repeated taps within time milliseconds are ignored so the picker starts once.
        if (currentClickTime - singleClickView.lastClickTime > time ||
                singleClickView is Checkable) {
            // The gate reads and writes lastClickTime on singleClickView, not on the clicked v.
            singleClickView.lastClickTime = currentClickTime

            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            val intent = Intent(activity, ArticleActivity::class.java)
            // The result comes back under articleRequestCode, which the activity uses to tell it
            // apart from other results.
            intent.putExtra("source_status", 1)
            activity.startActivityForResult(intent, activity.articleRequestCode)
        }
    }

}
