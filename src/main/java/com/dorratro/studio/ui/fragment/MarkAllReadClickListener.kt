/*
 * Clears unread state for the conversation list when the mark all read control is tapped, and only
 * while the chat kit reports a logged-in user. It fires two server requests through the fragment's
 * network helper and tells the local presenter to clear its counts. Each of the three gets its own
 * callback object.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.jalravo.imcommon.TUIKit
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.studio.ext.lastClickTime

/**
 * Mark-all-read click handler that ignores repeat clicks within minInterval milliseconds.
 */
class MarkAllReadClickListener(
    private val clickedView: View,
    private val minInterval: Long,
    private val fragment: ConversationFragment
) : View.OnClickListener {
    /**
     * Unlike the other listeners here it makes no analytics hook call before throttling.
     */
    override fun onClick(view: View) {
        val clickTime = System.currentTimeMillis()
        // Checkable views skip the debounce so every toggle is handled.
        if (clickTime - clickedView.lastClickTime > minInterval || clickedView is Checkable) {
            clickedView.lastClickTime = clickTime
            // When no user is logged in, the tap still updates the stored click time but does
            // nothing else.
            if (TUIKit.isUserLogined()) {
                ProgressDialogUtil.showProgress(fragment.context, "请稍候...")
                // Unread state is cleared in three places: read messages, mark all as read, and
                // the local presenter's unread counts.
                fragment.fromNetwork.readMessage(0)
                    .compose(RxFragmentHelper<com.dorratro.studio.model.ReadMessageResponse>().ioMain(fragment.context, fragment, false))
                    .subscribe(MarkReadSubscriber(fragment,fragment.requireContext()))
                fragment.fromNetwork.markAllAsRead()
                    .compose(RxFragmentHelper<com.dorratro.doctor.entity.base.CommonReturn>().ioMain(fragment.context, fragment, false))
                    .subscribe(MarkAllReadSubscriber(fragment.context))
                fragment.presenter?.clearAllUnreadMessage(ClearUnreadCallback(fragment))
            }
        }
    }
}
