// Stand-in for TUIKit TUISearch (not served): a conversation's last message as shown in a list.
package com.tencent.qcloud.tuikit.tuisearch.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private String id;
    private String fromUser;
    private int msgType;
    private Object extra;
    private long msgTime;
    private transient V2TIMMessage timMessage;

    public MessageInfo() {
    }

    public MessageInfo(String id, String fromUser, int msgType, Object extra, long msgTime) {
        this.id = id;
        this.fromUser = fromUser;
        this.msgType = msgType;
        this.extra = extra;
        this.msgTime = msgTime;
    }

    public String getId() {
        return id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public Object getExtra() {
        return extra;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
