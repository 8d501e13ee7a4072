package com.dorratro.studio.ui.fragment

import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

/**
 * 上报后端 `removeChat` 的订阅者。
 *
 * 仅对群聊会记录 INFO / ERROR 日志。
 *
 * @param conversation 触发上报的会话（决定是否群聊）
 * @param fragment 持有 [ConversationFragment.removeChatRequestedKeys] 的宿主
 * @param reason 上报原因（仅用于日志）
 * @param removeChatKey 本次上报对应的 key，失败时需要从去重集合中移除
 * @param activity 网络层需要的 Context
 */
internal class RemoveChatSubscriber(
    private val conversation: ConversationInfo,
    private val fragment: ConversationFragment,
    private val reason: String,
    private val removeChatKey: String,
    activity: FragmentActivity,
) : MySubscribe<CommonReturn>(activity, false) {
    override fun success(commonReturn: CommonReturn) {
        if (conversation.isGroup) {
            Log.i(
                fragment.TAG,
                "[GroupDestroy] removeChat success, reason=" + reason + ", conversationId=" +
                    conversation.conversationId + ", groupId=" + conversation.id + ", code=" + commonReturn.code + ", msg=" + commonReturn.msg,
            )
        }
    }

    override fun onMyError(code: Int, errorMessage: String) {
        if (conversation.isGroup) {
            fragment.removeChatRequestedKeys.remove(removeChatKey)
            Log.e(
                fragment.TAG,
                "[GroupDestroy] removeChat failed, reason=" + reason + ", conversationId=" +
                    conversation.conversationId + ", groupId=" + conversation.id + ", code=" + code + ", msg=" + errorMessage,
            )
        }
    }

    override fun onError(e: Throwable?) {
        if (conversation.isGroup) {
            fragment.removeChatRequestedKeys.remove(removeChatKey)
            Log.e(
                fragment.TAG,
                "[GroupDestroy] removeChat error, reason=" + reason + ", conversationId=" +
                    conversation.conversationId + ", groupId=" + conversation.id,
                e,
            )
        }
        super.onError(e)
    }
}
