/*
 * On a translate response, saves the returned user id as chatUserId in shared preferences. It then
 * sends an imUser request for that id, whose outcome ImUserSubscriber discards, and opens the chat
 * for the conversation without waiting for that request.
 */
package com.dorratro.studio.ui.fragment

import android.content.Context
import android.util.Log
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.prinozo.libcommon.base.RxFragment
import com.prinozo.libcommon.utils.AppGlobal
import com.dorratro.doctor.entity.ImTranslateResponse
import com.dorratro.doctor.entity.im.ImUserReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper

class ImTranslateSubscriber(
    private val fragment: ConversationFragment,
    private val conversationInfo: ConversationInfo,
    context: Context?
) : MySubscribe<ImTranslateResponse>(context, false) {
    override fun success(t: ImTranslateResponse) {
        // commit() writes the preference synchronously, so the id is stored before the chat is
        // started below.
        AppGlobal.getApplication()
            .getSharedPreferences("sp_ckdcloud", 0).edit()
            .putString("chatUserId", t.data.user_id.toString()).commit()
        Log.e("TAG", "put1: chatUserId=" + t.data.user_id)
        val hashMap: MutableMap<String, String> = LinkedHashMap<String, String>()
        hashMap["user_id"] = t.data.user_id.toString()

        fragment.fromNetwork.imUser(hashMap)
            .compose(RxFragmentHelper<ImUserReturn>().ioMain(fragment.context, fragment as RxFragment?, false))
            .subscribe(ImUserSubscriber(fragment.context) )

        // The customer-service flag from the response is passed through to the chat screen.
        fragment.startChatActivity(conversationInfo, t.data.is_customer_service)
    }
}
