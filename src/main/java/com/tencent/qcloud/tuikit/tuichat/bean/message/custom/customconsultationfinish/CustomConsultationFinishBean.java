/*
 * Reads a consultation-finish custom message by parsing its JSON payload into an untyped map and
 * serving the businessID and message entries from it. onProcessMessage must run first, since until
 * then the map is null and both getters return empty strings; the businessID is also the display
 * and quote text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customconsultationfinish;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomConsultationFinishBean extends  TUIMessageBean{

    private HashMap customJsonMap = null;

    @Override
    public String onGetDisplayString() {
        return getBusinessID();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String customData = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(customData)) {
            try {
                Gson gson = new Gson();
                // A parse failure is only logged, so the map keeps its earlier value, null for a
                // fresh bean, and getBusinessID then returns an empty string.
                customJsonMap = gson.fromJson(customData, HashMap.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomServicePackMessageBean", "exception e = " + e);
            }
        }
    }

    @Override
    public String getBusinessID() {
        if(customJsonMap != null){
            return customJsonMap.get("businessID").toString();
        }
        return "";
    }

    public String getMessage() {
        String messageResult = "";
        if(customJsonMap != null){
            // The cast assumes the message entry is a JSON string; a missing key yields null.
            messageResult = (String) customJsonMap.get("message");
        }
        return messageResult;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomConsultationFinishMessageReplyQuoteBean.class;
    }
}
