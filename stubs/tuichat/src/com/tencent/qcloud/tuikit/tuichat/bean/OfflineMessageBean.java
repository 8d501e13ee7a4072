// Stand-in for TUIKit TUIChat (not served): the payload of an offline-push notification (parsed from its JSON ext).
package com.tencent.qcloud.tuikit.tuichat.bean;

public class OfflineMessageBean {
    public int version = 1;
    public int chatType = 1;
    public int action;
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
    public String content = "";
    public long sendTime;

    @Override
    public String toString() {
        return "OfflineMessageBean{version=" + version + ", chatType=" + chatType + ", action=" + action
                + ", sender='" + sender + "', nickname='" + nickname + "', content='" + content + "', sendTime=" + sendTime + "}";
    }
}
