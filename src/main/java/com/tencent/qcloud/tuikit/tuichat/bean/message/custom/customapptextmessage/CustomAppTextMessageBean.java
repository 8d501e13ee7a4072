/*
 * Builds a chat bean from a custom message whose payload is a JSON object, kept as an untyped map
 * that getBusinessID and getMessage read. The businessID is used as the display string and, via
 * the paired quote bean, as quoted reply text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customapptextmessage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomAppTextMessageBean extends TUIMessageBean {
    private HashMap customJsonMap = null;

    @Override
    public String onGetDisplayString() {
        return getBusinessID();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform default charset; an empty result skips parsing
        // and leaves the map null.
        String customData = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(customData)) {
            try {
                Gson gson = new Gson();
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
            // Returns null rather than the empty default when the map exists but has no message
            // key.
            messageResult = (String) customJsonMap.get("message");
        }
        return messageResult;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomAppTextMessageReplyQuoteBean.class;
    }
}
