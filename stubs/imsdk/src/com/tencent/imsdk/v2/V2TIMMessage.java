// Stand-in for the Tencent IM SDK (not served): in-memory IM, one message: sender, target, element and status.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.Message;

/**
 * In this stub a message is plain Java state: the package-private setters choose one element and
 * its type, and onSent later fills the ID, sender, peer, group and time together and marks the
 * message sent.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;

    private Message message = new Message();
    private int elemType = V2TIM_ELEM_TYPE_NONE;
    private V2TIMTextElem textElem;
    private V2TIMCustomElem customElem;
    private V2TIMFaceElem faceElem;
    private String msgID;
    private String sender;
    private String userID;
    private String groupID;
    private long timestamp;
    /**
     * Unlike the SDK, this stub has no failure status: a message stays SENDING until onSent, then
     * becomes SEND_SUCC.
     */
    private int status = V2TIM_MSG_STATUS_SENDING;
    private boolean supportMessageExtension;

    private Message getMessage() {
        return message;
    }

    private void setMessage(Message message) {
        this.message = message;
    }

    void setTextElem(V2TIMTextElem elem) {
        textElem = elem;
        elemType = V2TIM_ELEM_TYPE_TEXT;
    }

    void setCustomElem(V2TIMCustomElem elem) {
        customElem = elem;
        elemType = V2TIM_ELEM_TYPE_CUSTOM;
    }

    void setFaceElem(V2TIMFaceElem elem) {
        faceElem = elem;
        elemType = V2TIM_ELEM_TYPE_FACE;
    }

    void onSent(String msgID, String sender, String userID, String groupID, long timestamp) {
        this.msgID = msgID;
        this.sender = sender;
        this.userID = userID;
        this.groupID = groupID;
        this.timestamp = timestamp;
        this.status = V2TIM_MSG_STATUS_SEND_SUCC;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMFaceElem getFaceElem() {
        return faceElem;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /** The peer of a one-to-one message (the receiver as sent; the sender seen by the receiver). */
    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        return isSelf() ? userID : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    /** True when the logged-in user sent this message. */
    public boolean isSelf() {
        return sender == null || sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public void setSupportMessageExtension(boolean supportMessageExtension) {
        this.supportMessageExtension = supportMessageExtension;
    }
}
