// Stand-in for the Tencent IM SDK (not served): in-memory IM, one user's conversation: its messages, unread count and pin.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, this stub keeps the conversation's whole message list in memory, so
 * getLastMessage is the last one appended, or null if there is none.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private final String peerID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    boolean pinned;
    String showName;

    V2TIMConversation(int type, String peerID) {
        this.type = type;
        this.peerID = peerID;
        this.conversationID = (type == V2TIM_GROUP ? "group_" : "c2c_") + peerID;
        this.showName = peerID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? peerID : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? peerID : null;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    List<V2TIMMessage> copyMessages() {
        return new ArrayList<>(messages);
    }
}
