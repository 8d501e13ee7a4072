// Stand-in for TUIKit TIMCommon (not served): base of a chat message bean built from a V2TIMMessage.
package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

import java.io.Serializable;

public abstract class TUIMessageBean implements Serializable {
    private transient V2TIMMessage v2TIMMessage;
    private String extra;

    /** Takes the SDK message; a custom message's payload becomes the extra text. */
    public void setCommonAttribute(V2TIMMessage message) {
        this.v2TIMMessage = message;
        if (message != null && message.getCustomElem() != null) {
            extra = new String(message.getCustomElem().getData());
        }
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public abstract String onGetDisplayString();

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return null;
    }

    /** The "businessID" of a custom message's JSON payload, or null. */
    public String getBusinessID() {
        if (v2TIMMessage == null || v2TIMMessage.getCustomElem() == null) {
            return null;
        }
        try {
            return new JSONObject(new String(v2TIMMessage.getCustomElem().getData())).optString("businessID", null);
        } catch (Exception e) {
            return null;
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isSelf() {
        return v2TIMMessage == null || v2TIMMessage.isSelf();
    }

    public String getGroupId() {
        return v2TIMMessage == null ? null : v2TIMMessage.getGroupID();
    }

    public String getSender() {
        return v2TIMMessage == null ? null : v2TIMMessage.getSender();
    }
}
