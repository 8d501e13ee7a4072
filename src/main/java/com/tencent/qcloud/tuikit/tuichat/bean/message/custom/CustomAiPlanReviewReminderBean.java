/*
 * Parses a custom payload holding a plan-review timestamp and a message into bean. It always
 * stores an empty extra and returns an empty display string, so this message never adds preview
 * text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class CustomAiPlanReviewReminderBean extends TUIMessageBean {

    public Bean bean;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Empty data makes Gson return null, and malformed JSON is swallowed, so bean can be
            // null and must be checked.
            bean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException ignored) {
        }
        setExtra("");
    }

    @Override
    public String onGetDisplayString() {
        return "";
    }

    public class Bean {
        public BusinessData businessData;
        public String message;
    }

    public class BusinessData {
        /**
         * Reads 0 when the JSON omits the key.
         */
        public long plan_review_timestamp;
    }

}
