// Stand-in for the Tencent IM SDK (not served): in-memory IM, the logged-in user's conversations: list, unread counts, pin, delete.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    private final List<V2TIMConversationListener> listeners = new ArrayList<>();

    private static String owner() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversations (pinned first, then newest first), a page from nextSeq. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        if (owner() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMConversation> all = V2TIMStore.list(owner());
        int from = (int) Math.min(nextSeq, all.size());
        int to = (int) Math.min((long) from + count, all.size());
        callback.onSuccess(new ArrayList<>(all.subList(from, to)));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation conv = owner() == null ? null : V2TIMStore.find(owner(), conversationID);
        if (conv == null) {
            callback.onError(6013, "conversation not found: " + conversationID);
        } else {
            callback.onSuccess(conv);
        }
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (owner() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        callback.onSuccess(V2TIMStore.totalUnread(owner()));
    }

    /** Marks a conversation read: its unread count drops to 0. */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
                                                    V2TIMCallback callback) {
        // cleanTimestamp and cleanSequence are ignored, so the whole unread count always drops to
        // 0. The real SDK clears only up to the given point when they are not 0.
        V2TIMConversation conv = owner() == null ? null : V2TIMStore.find(owner(), conversationID);
        if (conv == null) {
            if (callback != null) {
                callback.onError(6013, "conversation not found: " + conversationID);
            }
            return;
        }
        conv.unreadCount = 0;
        if (callback != null) {
            callback.onSuccess();
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        changed.add(conv);
        notifyChanged(changed);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMConversation conv = owner() == null ? null : V2TIMStore.find(owner(), conversationID);
        if (conv == null) {
            callback.onError(6013, "conversation not found: " + conversationID);
            return;
        }
        conv.pinned = isPinned;
        callback.onSuccess();
        List<V2TIMConversation> changed = new ArrayList<>();
        changed.add(conv);
        notifyChanged(changed);
    }

    public void deleteConversationList(List<String> conversationIDList, boolean clearMessage,
                                       V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        // clearMessage is ignored: a conversation is always removed along with its messages. The
        // real SDK keeps the history when clearMessage is false.
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        for (String id : conversationIDList) {
            boolean removed = false;
            synchronized (V2TIMStore.class) {
                if (owner() != null && V2TIMStore.conversations.containsKey(owner())) {
                    removed = V2TIMStore.conversations.get(owner()).remove(id) != null;
                }
            }
            results.add(new V2TIMConversationOperationResult(id, removed ? 0 : 6013, removed ? "" : "conversation not found"));
        }
        callback.onSuccess(results);
        notifyTotalUnread();
    }

    void notifyChanged(List<V2TIMConversation> changed) {
        String me = owner();
        List<V2TIMConversation> mine = new ArrayList<>();
        for (V2TIMConversation c : changed) {
            if (me != null && V2TIMStore.find(me, c.getConversationID()) == c) {
                mine.add(c);
            }
        }
        if (!mine.isEmpty()) {
            for (V2TIMConversationListener l : new ArrayList<>(listeners)) {
                l.onConversationChanged(mine);
            }
        }
        notifyTotalUnread();
    }

    void notifyTotalUnread() {
        String me = owner();
        if (me == null) {
            return;
        }
        long total = V2TIMStore.totalUnread(me);
        for (V2TIMConversationListener l : new ArrayList<>(listeners)) {
            l.onTotalUnreadMessageCountChanged(total);
        }
    }
}
