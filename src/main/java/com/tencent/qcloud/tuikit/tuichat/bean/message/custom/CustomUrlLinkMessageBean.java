/*
 * Parses a payload holding a url and a message into bean and shows that message as its preview.
 * Replies quote this message through CustomUrlLinkMessageReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.servicepack.CustomUrlLinkMessageReplyQuoteBean;

public class CustomUrlLinkMessageBean extends TUIMessageBean {

    public Bean bean;

    @Override
    public String onGetDisplayString() {
        // For example, {"message":"Open","businessData":{"url":"u"}} displays Open, while
        // malformed JSON or a missing message key displays an empty string.
        if (bean != null && bean.message != null) {
            return bean.message;
        }
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Extra is never set here, and a syntax error leaves bean null.
            bean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomUrlLinkMessageReplyQuoteBean.class;
    }

    public class Bean {
        public BusinessData businessData;
        public String message;
    }

    public class BusinessData {
        public String url;
    }

}
