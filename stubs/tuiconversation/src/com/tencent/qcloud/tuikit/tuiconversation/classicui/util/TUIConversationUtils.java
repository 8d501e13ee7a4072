// Stand-in for TUIKit TUIConversation (not served): opens a conversation's chat (marking it read) and counts group chats.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.util;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUIConstants;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public class TUIConversationUtils {
    public static void startChatActivity(ConversationInfo conversationInfo) {
        startChatActivity(conversationInfo, false);
    }

    /** isCustomerService: the peer is the app's customer service (the chat page reads "isCustomerService"). */
    public static void startChatActivity(ConversationInfo conversationInfo, boolean isCustomerService) {
        Bundle param = new Bundle();
        param.putBoolean("isCustomerService", isCustomerService);
        param.putInt(TUIConstants.TUIChat.CHAT_TYPE, conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        param.putString(TUIConstants.TUIChat.CHAT_ID, conversationInfo.getId());
        param.putString(TUIConstants.TUIChat.CHAT_NAME, conversationInfo.getTitle());
        if (conversationInfo.getGroupType() != null) {
            param.putString("groupType", conversationInfo.getGroupType());
        }
        if (conversationInfo.getConversationId() != null) {
            V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationInfo.getConversationId(), 0, 0, null);
        }
        conversationInfo.setUnRead(0);
        TUICore.startActivity(conversationInfo.isGroup() ? "TUIGroupChatActivity" : "TUIC2CChatActivity", param);
    }

    /** How many group conversations the logged-in user has. */
    public static int getCurrentGroupSize() {
        final int[] count = {0};
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                for (V2TIMConversation c : conversations) {
                    if (c.getType() == V2TIMConversation.V2TIM_GROUP) {
                        count[0]++;
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return count[0];
    }
}
