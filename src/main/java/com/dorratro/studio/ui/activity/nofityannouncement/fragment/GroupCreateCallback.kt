/*
 * Handles the server reply to a member service-group creation started from the selection dialog. A
 * code of 200 closes the dialog. When group data comes back, it opens the new group's chat, posts
 * a MessageJumpEvent carrying the conversation title string and finishes the host activity; with
 * no data it refreshes the fragment's list instead. Any other code or a request error resets the
 * dialog's submitting flag so the user can submit again.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.GroupCreateBean
import com.dorratro.doctor.entity.MessageJumpEvent
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.dialog.ServiceGroupSelectionDialog
import org.simple.eventbus.EventBus

class GroupCreateCallback(
    private val dialog: ServiceGroupSelectionDialog?,
    private val fragment: SaasNotifySelectPatientFragment,
    activity: Activity
) : MySubscribe<GroupCreateBean>(activity, false) {

    override fun success(t: GroupCreateBean?) {
        if (t?.code == 200) {
            // 创建成功
            dialog?.dismiss()

            // 创建成功后，跳转到聊天页面
            if (t.data != null) {
                // 构造ConversationInfo对象
                val conversationId = "group_${t.data.group_id}"
                val conversationInfo = ConversationInfo(1, 0, conversationId, t.data.group_id, t.data.name, true, false, 0L, MessageInfo())
                conversationInfo.setGroupType(t.data.group_type)
                TUIConversationUtils.startChatActivity(conversationInfo)
                EventBus.getDefault().post(MessageJumpEvent(fragment.getString(R.string.title_conversation)))
                fragment.mActivity.finish()
            } else {
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
            }

        } else {
            // 创建失败时，通知dialog重置提交状态
            dialog?.setSubmitting(false)
            ToastUtil.showCommonToast("创建会员服务群失败")
        }
    }

    override fun onMyError(code: Int, errorMessage: String) {
        // 异常时通知dialog重置提交状态
        dialog?.setSubmitting(false)
        // The dialog is reset before the base class handles the error.
        super.onMyError(code, errorMessage)
    }
}
