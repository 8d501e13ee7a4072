// Stand-in for the Tencent IM SDK (not served): in-memory IM, the process-wide store: each user's conversations and each group's members.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds this stub's in-memory state in place of a server: each owning user's conversations, keyed
 * by group_/c2c_ IDs, and a member set for each group; list sorts pinned conversations first, then
 * by newest last message, and an empty conversation counts as time 0.
 */
final class V2TIMStore {
    static final Map<String, Map<String, V2TIMConversation>> conversations = new LinkedHashMap<>();
    static final Map<String, Set<String>> groupMembers = new LinkedHashMap<>();

    private V2TIMStore() {
    }

    static synchronized V2TIMConversation conversation(String owner, int type, String peerID) {
        Map<String, V2TIMConversation> own = conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        String id = (type == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + peerID;
        V2TIMConversation conv = own.get(id);
        if (conv == null) {
            conv = new V2TIMConversation(type, peerID);
            own.put(id, conv);
        }
        return conv;
    }

    static synchronized V2TIMConversation find(String owner, String conversationID) {
        Map<String, V2TIMConversation> own = conversations.get(owner);
        return own == null ? null : own.get(conversationID);
    }

    static synchronized List<V2TIMConversation> list(String owner) {
        Map<String, V2TIMConversation> own = conversations.get(owner);
        List<V2TIMConversation> out = new ArrayList<>();
        if (own != null) {
            out.addAll(own.values());
        }
        out.sort((a, b) -> {
            if (a.pinned != b.pinned) {
                return a.pinned ? -1 : 1;
            }
            long ta = a.getLastMessage() == null ? 0 : a.getLastMessage().getTimestamp();
            long tb = b.getLastMessage() == null ? 0 : b.getLastMessage().getTimestamp();
            return Long.compare(tb, ta);
        });
        return out;
    }

    static synchronized long totalUnread(String owner) {
        long total = 0;
        for (V2TIMConversation c : list(owner)) {
            total += c.unreadCount;
        }
        return total;
    }

    static synchronized Set<String> members(String groupID) {
        return groupMembers.computeIfAbsent(groupID, k -> new LinkedHashSet<>());
    }

}
