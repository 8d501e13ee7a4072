// Stand-in for TUIKit TUIConversation (not served): one row of the conversation list.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import com.jalravo.imres.order.OrderStatus;
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConversationInfo implements Serializable {
    private int type;
    private int unRead;
    private String conversationId;
    private String id;
    private String title;
    private boolean isGroup;
    private boolean top;
    private long lastMessageTime;
    private MessageInfo lastMessage;
    private String groupType;
    private List<Object> iconUrlList = new ArrayList<>();
    private OrderStatus orderStatus;
    private boolean showServicePackage;

    public ConversationInfo() {
    }

    public ConversationInfo(int type, int unRead, String conversationId, String id, String title, boolean isGroup,
                            boolean top, long lastMessageTime, MessageInfo lastMessage) {
        this.type = type;
        this.unRead = unRead;
        this.conversationId = conversationId;
        this.id = id;
        this.title = title;
        this.isGroup = isGroup;
        this.top = top;
        this.lastMessageTime = lastMessageTime;
        this.lastMessage = lastMessage;
    }

    public int getType() {
        return type;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isShowServicePackage() {
        return showServicePackage;
    }

    public void setShowServicePackage(boolean showServicePackage) {
        this.showServicePackage = showServicePackage;
    }

    @Override
    public String toString() {
        return "ConversationInfo{conversationId='" + conversationId + "', title='" + title + "', unRead=" + unRead
                + ", isGroup=" + isGroup + ", top=" + top + "}";
    }
}
