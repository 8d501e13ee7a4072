/*
 * Wraps a custom text message whose JSON payload onProcessMessage parses once into a map.
 * getBusinessID and getMessage then each read a single key from it, returning empty strings before
 * parsing. The business ID is also the conversation display string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customtextmessage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomTextMessageBean extends TUIMessageBean {

    /**
     * Raw Gson result whose values are Strings, Doubles, lists or nested maps depending on the
     * JSON, which is why the getters use casts and toString.
     */
    private  HashMap customJsonMap = null;

    @Override
    public String onGetDisplayString() {
        return getBusinessID();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());

        // An empty payload skips parsing and leaves the map null.
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                // 将 JSON 字符串转换为 HashMap
                customJsonMap = gson.fromJson(data, HashMap.class);
            } catch (Exception e) {
                // 处理异常
                TUIChatLog.e("CustomServicePackMessageBean", "exception e = "+e);
            }
        }
    }



    @Override
    public String getBusinessID() {
        // 未解析时返回空
        String bid = "";
        if (customJsonMap != null){
            bid = customJsonMap.get("businessID").toString();
        }
        return bid;
    }

    public String getMessage() {
        // 未解析时返回空
        String message = "";
        if (customJsonMap != null){
            // A missing message key yields null rather than the empty default.
            message = (String) customJsonMap.get("message");
        }

        return message;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomTextMessageReplyQuoteBean.class;
    }
}
