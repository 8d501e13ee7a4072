package com.dorratro.studio.ui.fragment

import android.content.Context

import com.dorratro.doctor.entity.ReadAllMessageEvent
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.ReadMessageResponse

import org.simple.eventbus.EventBus

/**
 * 标记已读的订阅者：成功后发事件、刷新系统消息、重新拉取未读。
 *
 * @param fragment 宿主 [ConversationFragment]
 * @param context 网络层需要的 Context
 */
internal class MarkReadSubscriber(
    private val fragment: ConversationFragment,
    context: Context,
) : MySubscribe<ReadMessageResponse>(context, false) {
    override fun success(t: ReadMessageResponse?) {
        EventBus.getDefault().post(ReadAllMessageEvent())
        fragment.getSysMsg()
        fragment.getUnRead()
    }
}
