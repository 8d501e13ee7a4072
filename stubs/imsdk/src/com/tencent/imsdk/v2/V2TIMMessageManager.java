// Stand-in for the Tencent IM SDK (not served): in-memory IM, creating and sending messages; a sent message lands in the sender's and the receivers' conversations, whose history reads it back.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.setText(text);
        V2TIMMessage message = new V2TIMMessage();
        message.setTextElem(elem);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, "", new byte[0]);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.setData(data);
        elem.setDescription(description);
        elem.setExtension(extension);
        V2TIMMessage message = new V2TIMMessage();
        message.setCustomElem(elem);
        return message;
    }

    /**
     * Sends to one user (receiver) or to a group (groupID). The message is stored in the sender's
     * conversation and in each receiver's, where it counts as unread; conversation listeners hear
     * of every changed conversation.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        // All callbacks and listener calls here run before sendMessage returns, while the real SDK
        // answers later, once the server has the message. priority, onlineUserOnly and
        // offlinePushInfo are ignored, so a message is always stored and counted unread. In the
        // real SDK, onlineUserOnly keeps no copy for users who are offline.
        String sender = V2TIMManager.getInstance().getLoginUser();
        if (sender == null) {
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return null;
        }
        boolean toGroup = groupID != null && !groupID.isEmpty();
        if (message == null || (!toGroup && (receiver == null || receiver.isEmpty()))) {
            if (callback != null) {
                callback.onError(6017, "invalid parameters");
            }
            return null;
        }
        String msgID = UUID.randomUUID().toString();
        message.onSent(msgID, sender, toGroup ? null : receiver, toGroup ? groupID : null,
                System.currentTimeMillis() / 1000);
        List<V2TIMConversation> changed = new ArrayList<>();
        synchronized (V2TIMStore.class) {
            if (toGroup) {
                V2TIMStore.members(groupID).add(sender);
                for (String member : V2TIMStore.members(groupID)) {
                    V2TIMConversation conv = V2TIMStore.conversation(member, V2TIMConversation.V2TIM_GROUP, groupID);
                    conv.messages.add(message);
                    if (!member.equals(sender)) {
                        conv.unreadCount++;
                    } else {
                        changed.add(conv);
                    }
                }
            } else {
                V2TIMConversation own = V2TIMStore.conversation(sender, V2TIMConversation.V2TIM_C2C, receiver);
                own.messages.add(message);
                changed.add(own);
                if (!receiver.equals(sender)) {
                    V2TIMConversation peer = V2TIMStore.conversation(receiver, V2TIMConversation.V2TIM_C2C, sender);
                    peer.messages.add(message);
                    peer.unreadCount++;
                }
            }
        }
        if (callback != null) {
            callback.onProgress(100);
            callback.onSuccess(message);
        }
        V2TIMConversationManager.INSTANCE.notifyChanged(changed);
        return msgID;
    }

    /** The logged-in user's messages with userID, newest first: up to count, older than lastMsg when given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_C2C, userID, count, lastMsg, callback);
    }

    /** The messages of a group the logged-in user is in, newest first: up to count, older than lastMsg when given. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_GROUP, groupID, count, lastMsg, callback);
    }

    private void history(int type, String peerID, int count, V2TIMMessage lastMsg,
                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (V2TIMStore.class) {
            V2TIMConversation conv = V2TIMStore.find(owner, (type == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + peerID);
            List<V2TIMMessage> all = conv == null ? new ArrayList<>() : conv.copyMessages();
            int end = lastMsg == null || !all.contains(lastMsg) ? all.size() : all.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(all.get(i));
            }
        }
        callback.onSuccess(page);
    }
}
