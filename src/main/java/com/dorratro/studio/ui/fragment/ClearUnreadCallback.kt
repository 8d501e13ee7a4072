package com.dorratro.studio.ui.fragment

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.badge.AppBadgeHelper
import com.dorratro.doctor.utils.NotificationUtils
import com.dorratro.doctor.utils.ProgressDialogUtil

/**
 * 清除全部未读的回调实现。
 */
internal class ClearUnreadCallback(
    private val fragment: ConversationFragment,
) : IUIKitCallback<Void?>() {
    override fun onSuccess(t: Void?) {
        ProgressDialogUtil.dismiss()
        NotificationUtils.clearChatNotifications(fragment.getContext())
        AppBadgeHelper.removeCount()
        fragment.getUnReadFromList()
        fragment.refreshCurrentBusinessTabIfNeeded()
        ToastUtil.showCommonToast("清除未读成功")
    }

    override fun onError(
        module: String?,
        errCode: Int,
        errMsg: String?,
    ) {
        ProgressDialogUtil.dismiss()
        ToastUtil.showCommonToast("清除未读失败")
    }
}
