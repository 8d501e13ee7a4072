/*
 * Parses a video payload with a play URL and a poster into bean and shows a fixed bracketed label
 * as its preview. Replies quote this message through CustomVideoReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class CustomVideoMessageBean extends TUIMessageBean {

    public CustomVideoMessageBean.Bean bean;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Empty data makes Gson return null without throwing, so extra is still set below
            // while bean stays null.
            bean = new Gson().fromJson(data, CustomVideoMessageBean.Bean.class);
            // Skipped when parsing throws, which leaves extra unset; the display string is still
            // the fixed label.
            setExtra("[视频]");
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomVideoReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        return "[视频]";
    }

    public class Bean {
        public BusinessData businessData;
    }

    public class BusinessData {
        public String playUrl;
        public String poster;
    }

}
