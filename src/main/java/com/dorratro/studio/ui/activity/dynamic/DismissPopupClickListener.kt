/*
 * Bound to a text view of PublishDynamicActivity; after the time gate on that view's lastClickTime
 * it closes the activity's popup window.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.dorratro.studio.ext.lastClickTime

/**
 * Debounced click handler whose only action is dismissing the activity's popup.
 */
class DismissPopupClickListener constructor(private val singleClick: View, private val time: Long, private val activity: PublishDynamicActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        // Reported before the gate, so dropped taps are counted too.
        VdsAgent.onClick(this, view)
        // singleClick must be a TextView: the cast in the accepted branch throws for any other
        // view type.
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the debounce interval, except on checkable views
        if (currentTimeMillis - singleClick.lastClickTime > time || singleClick is Checkable) {
            // Stored per view, so a second click within time milliseconds does nothing unless the
            // view is Checkable.
            singleClick.lastClickTime = currentTimeMillis
            (singleClick as TextView).apply {

                // Only closes the popup; a null popup is skipped.
                activity.popupWindow?.dismiss()

            }
        }
    }

}
