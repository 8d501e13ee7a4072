/*
 * Wraps a chat custom message whose payload is a JSON object: onProcessMessage parses the raw
 * bytes into a map once, and the getters read businessID and message from that map afterwards. The
 * business ID also serves as the conversation display string and as the quote text built by the
 * class that getReplyQuoteBeanClass names.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customspconsultation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomSPConsultationMessageBean extends TUIMessageBean {

    /**
     * Parsed payload; it stays null until onProcessMessage succeeds, and every getter checks it
     * before reading.
     */
    private  HashMap customJsonMap = null;

    @Override
    public String onGetDisplayString() {
        return getBusinessID();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform default charset; an empty payload skips parsing
        // and leaves the map null.
        String data = new String(v2TIMMessage.getCustomElem().getData());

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
            message = (String) customJsonMap.get("message");
        }

        return message;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomSPConsultationMessageReplyQuoteBean.class;
    }
}
