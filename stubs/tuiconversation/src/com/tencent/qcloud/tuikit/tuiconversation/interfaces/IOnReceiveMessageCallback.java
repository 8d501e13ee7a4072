// Stand-in for TUIKit TUIConversation (not served): what the conversation list tells its host.
package com.tencent.qcloud.tuikit.tuiconversation.interfaces;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public interface IOnReceiveMessageCallback {
    void onReceiveMessage(ConversationInfo conversationInfo);

    void onMessageSend(ConversationInfo conversationInfo);

    void onUnReadLoadComplete();

    void onUnReadCount(long count);

    void onConversationChanged(List<ConversationInfo> conversationList);
}
