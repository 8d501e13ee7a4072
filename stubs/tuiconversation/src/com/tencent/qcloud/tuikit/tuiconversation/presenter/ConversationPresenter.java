// Stand-in for TUIKit TUIConversation (not served): the conversation list's data: the backing list (business rows merged
// with the in-memory IM SDK's conversations), the shown list, unread counts and the SDK's change events; the groups the
// business rows name become known to the IM SDK.
package com.tencent.qcloud.tuikit.tuiconversation.presenter;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.IOnReceiveMessageCallback;
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationPresenter {
    public interface MyOnItemClickListener {
        void onItemClick(int position, ConversationInfo conversationInfo);
    }

    public interface ListView {
        void show(List<ConversationInfo> conversations);
    }

    private static final int SDK_PAGE = 100;
    private final List<ConversationInfo> conversationInfoList = new ArrayList<>();
    private ListView listView;
    private IOnReceiveMessageCallback receiveMessageCallback;
    private MyOnItemClickListener myOnItemClickListener;
    private boolean imIncrementalListRefreshEnabled = true;
    private Runnable onSdkChange;

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            onSdkConversationsChanged(conversationList);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            onSdkConversationsChanged(conversationList);
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            if (receiveMessageCallback != null) {
                receiveMessageCallback.onUnReadCount(totalUnreadCount);
            }
        }
    };

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnReceiveMessageCallback(IOnReceiveMessageCallback callback) {
        this.receiveMessageCallback = callback;
    }

    /** Run after the SDK reports changed conversations (their order status may need a refresh). */
    public void setOnSdkChange(Runnable onSdkChange) {
        this.onSdkChange = onSdkChange;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        this.myOnItemClickListener = listener;
    }

    /** On tabs the business server filters, single IM updates are not patched into the list. */
    public void setImIncrementalListRefreshEnabled(boolean enabled) {
        this.imIncrementalListRefreshEnabled = enabled;
    }

    public void start() {
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    public void destroy() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }

    public List<ConversationInfo> getConversationInfoList() {
        return conversationInfoList;
    }

    public void show(List<ConversationInfo> conversations) {
        if (listView != null) {
            listView.show(conversations);
        }
    }

    public void showBackingList() {
        show(new ArrayList<>(conversationInfoList));
    }

    /**
     * A page of business rows: each replaces the row of the same conversation or is added, with the SDK's live state
     * laid over it when the SDK holds a newer message.
     */
    public void addConversations(List<ConversationInfo> conversations) {
        joinGroups(conversations);
        for (ConversationInfo info : conversations) {
            ConversationInfo sdk = sdkConversation(info.getConversationId());
            upsert(conversationInfoList, sdk != null && sdk.getLastMessageTime() >= info.getLastMessageTime() ? overlay(info, sdk) : info);
        }
        sort(conversationInfoList);
        showBackingList();
    }

    /**
     * The first page: the business rows, with the SDK's live state (unread, last message) laid over the rows of the
     * same conversation and the SDK-only conversations added.
     */
    public void replaceConversationWithMergedData(List<ConversationInfo> businessList, List<ConversationInfo> sdkList,
                                                  boolean hasSdkList) {
        List<ConversationInfo> merged = new ArrayList<>();
        if (businessList != null) {
            joinGroups(businessList);
            merged.addAll(businessList);
        }
        if (hasSdkList && sdkList != null) {
            for (ConversationInfo sdk : sdkList) {
                ConversationInfo row = find(merged, sdk.getConversationId());
                if (row == null) {
                    merged.add(sdk);
                } else {
                    row.setUnRead(sdk.getUnRead());
                    if (sdk.getLastMessageTime() >= row.getLastMessageTime()) {
                        merged.set(merged.indexOf(row), overlay(row, sdk));
                    }
                }
            }
        }
        sort(merged);
        conversationInfoList.clear();
        conversationInfoList.addAll(merged);
        showBackingList();
    }

    // The groups the business server lists are the user's: the IM service knows them (it answers for them) from now on.
    private static void joinGroups(List<ConversationInfo> rows) {
        for (ConversationInfo row : rows) {
            if (row.isGroup() && row.getId() != null && !row.getId().isEmpty()) {
                V2TIMManager.getInstance().joinGroup(row.getId(), "", null);
            }
        }
    }

    private static ConversationInfo sdkConversation(String conversationId) {
        ConversationInfo[] found = new ConversationInfo[1];
        if (conversationId != null) {
            V2TIMManager.getConversationManager().getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
                @Override
                public void onSuccess(V2TIMConversation conversation) {
                    found[0] = convert(conversation);
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
        return found[0];
    }

    public void loadSdkConversationSnapshot(IUIKitCallback<List<ConversationInfo>> callback) {
        V2TIMManager.getConversationManager().getConversationList(0, SDK_PAGE,
                new V2TIMValueCallback<List<V2TIMConversation>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversation> conversations) {
                        List<ConversationInfo> infos = new ArrayList<>();
                        for (V2TIMConversation conversation : conversations) {
                            infos.add(convert(conversation));
                        }
                        callback.onSuccess(infos);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError("TUIConversation", code, desc);
                    }
                });
    }

    /** The unread tab: the SDK's conversations that hold unread messages. */
    public void loadMarkUnreadConversationList() {
        loadSdkConversationSnapshot(new IUIKitCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> data) {
                List<ConversationInfo> unread = new ArrayList<>();
                for (ConversationInfo info : data) {
                    if (info.getUnRead() > 0) {
                        unread.add(info);
                    }
                }
                show(unread);
                if (receiveMessageCallback != null) {
                    receiveMessageCallback.onUnReadLoadComplete();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (receiveMessageCallback != null) {
                    receiveMessageCallback.onUnReadLoadComplete();
                }
            }
        });
    }

    public void loadTotalUnreadCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                if (receiveMessageCallback != null) {
                    receiveMessageCallback.onUnReadCount(count);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void clearAllUnreadMessage(IUIKitCallback<Void> callback) {
        loadSdkConversationSnapshot(new IUIKitCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> data) {
                for (ConversationInfo info : data) {
                    if (info.getUnRead() > 0) {
                        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(
                                info.getConversationId(), 0, 0, null);
                    }
                }
                for (ConversationInfo info : conversationInfoList) {
                    info.setUnRead(0);
                }
                showBackingList();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(module, errCode, errMsg);
                }
            }
        });
    }

    /** Deletes a conversation from the SDK and the list, then tells the host (which tells the business server). */
    public void deleteConversation(int position, ConversationInfo conversation) {
        removeFromList(conversation);
        if (conversation.getConversationId() != null) {
            List<String> ids = new ArrayList<>();
            ids.add(conversation.getConversationId());
            V2TIMManager.getConversationManager().deleteConversationList(ids, true,
                    new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMConversationOperationResult> results) {
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
        }
        if (myOnItemClickListener != null) {
            myOnItemClickListener.onItemClick(position, conversation);
        }
    }

    public void removeFromList(ConversationInfo conversation) {
        ConversationInfo row = find(conversationInfoList, conversation.getConversationId());
        conversationInfoList.remove(row != null ? row : conversation);
    }

    private void onSdkConversationsChanged(List<V2TIMConversation> conversations) {
        List<ConversationInfo> changed = new ArrayList<>();
        for (V2TIMConversation conversation : conversations) {
            changed.add(convert(conversation));
        }
        if (imIncrementalListRefreshEnabled) {
            for (ConversationInfo info : changed) {
                ConversationInfo row = find(conversationInfoList, info.getConversationId());
                if (row == null) {
                    conversationInfoList.add(info);
                } else {
                    conversationInfoList.set(conversationInfoList.indexOf(row), overlay(row, info));
                }
            }
            sort(conversationInfoList);
            showBackingList();
        }
        if (onSdkChange != null) {
            onSdkChange.run();
        }
        if (receiveMessageCallback == null) {
            return;
        }
        for (int i = 0; i < conversations.size(); i++) {
            V2TIMMessage last = conversations.get(i).getLastMessage();
            if (last != null && last.isSelf()) {
                receiveMessageCallback.onMessageSend(changed.get(i));
            } else {
                receiveMessageCallback.onReceiveMessage(changed.get(i));
            }
        }
        receiveMessageCallback.onConversationChanged(new ArrayList<>(conversationInfoList));
    }

    public static ConversationInfo convert(V2TIMConversation conversation) {
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        V2TIMMessage last = conversation.getLastMessage();
        MessageInfo messageInfo = new MessageInfo();
        long time = 0;
        if (last != null) {
            time = last.getTimestamp();
            messageInfo = new MessageInfo(last.getMsgID(), last.getSender(), messageType(last), summary(last), time);
            messageInfo.setTimMessage(last);
        }
        return new ConversationInfo(1, conversation.getUnreadCount(), conversation.getConversationID(),
                group ? conversation.getGroupID() : conversation.getUserID(), conversation.getShowName(), group,
                conversation.isPinned(), time, messageInfo);
    }

    // The list's message type codes: text 0, image 32, custom 128.
    private static int messageType(V2TIMMessage message) {
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return 32;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return 128;
            default:
                return 0;
        }
    }

    private static String summary(V2TIMMessage message) {
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                return "[表情]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                String description = message.getCustomElem().getDescription();
                return description == null || description.isEmpty() ? "[自定义消息]" : description;
            default:
                return message.getTextElem() == null ? "" : message.getTextElem().getText();
        }
    }

    // The SDK row's live state over a business row, keeping what only the business row knows.
    private static ConversationInfo overlay(ConversationInfo row, ConversationInfo sdk) {
        ConversationInfo merged = new ConversationInfo(row.getType(), sdk.getUnRead(), row.getConversationId(),
                row.getId(), row.getTitle() != null ? row.getTitle() : sdk.getTitle(), row.isGroup(),
                row.isTop() || sdk.isTop(), sdk.getLastMessageTime(), sdk.getLastMessage());
        merged.setIconUrlList(row.getIconUrlList());
        merged.setOrderStatus(row.getOrderStatus());
        merged.setShowServicePackage(row.isShowServicePackage());
        merged.setGroupType(row.getGroupType());
        return merged;
    }

    private static ConversationInfo find(List<ConversationInfo> list, String conversationId) {
        if (conversationId == null) {
            return null;
        }
        for (ConversationInfo info : list) {
            if (conversationId.equals(info.getConversationId())) {
                return info;
            }
        }
        return null;
    }

    private static void upsert(List<ConversationInfo> list, ConversationInfo info) {
        ConversationInfo row = find(list, info.getConversationId());
        if (row == null) {
            list.add(info);
        } else {
            list.set(list.indexOf(row), info);
        }
    }

    // Pinned first, then the newest message first.
    private static void sort(List<ConversationInfo> list) {
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
    }
}
