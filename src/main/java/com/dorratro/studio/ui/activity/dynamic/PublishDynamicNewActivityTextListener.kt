/*
 * Runs on each text change: it shows the length against a 10000 limit, shows a toast when the text
 * is over the limit, and refreshes the send button.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.text.Editable

import com.prinozo.util.ToastUtil

class PublishDynamicNewActivityTextListener(private val activity: PublishDynamicNewActivity) {
    operator fun invoke(s: Editable?) {
        activity.mDataBind.tvNum.text = s?.length.toString() + "/10000"
        // Elvis binds tighter than >, so this reads as (s?.length ?: 0) > 10000, and null text
        // counts as 0.
        if (s?.length ?: 0 > 10000) {
            ToastUtil.showCommonToast("输入不能超过10000字")
        }

        activity.initSendBtn()
    }
}
