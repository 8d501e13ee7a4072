/*
 * Receives the result of the send-message request, hiding the loading overlay on both success and
 * error; on success it also closes the keyboard, shows a toast and finishes the activity.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.utils.KeyBoardUtils

class SendMessageSubscriber(private val activity: GroupSendMessageActivity) :
    MySubscribe<CommonReturn>(activity, false) {

    override fun success(`object`: CommonReturn?) {
        activity.findViewById<FrameLayout>(R.id.dialog_progress_loading).visibility = View.GONE
        KeyBoardUtils.closeKeybord(activity.findViewById<EditText>(R.id.et_content), activity)
        ToastUtil.toastShortMessage("发布成功")
        activity.finish()
    }

    override fun onMyError(code: Int, msg: String) {
        // The base handling runs first, then the overlay is hidden so the user can retry.
        super.onMyError(code, msg)
        activity.findViewById<FrameLayout>(R.id.dialog_progress_loading).visibility = View.GONE
    }
}
