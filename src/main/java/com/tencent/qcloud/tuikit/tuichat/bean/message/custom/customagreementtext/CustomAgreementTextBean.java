/*
 * Parses a custom message's JSON payload into an untyped map and reads its businessID and message
 * entries back out. The businessID serves both as the list display text and, through the linked
 * quote bean, as the text shown when a reply quotes this message.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customagreementtext;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomAgreementTextBean extends TUIMessageBean {
    /**
     * Set only by onProcessMessage; left null on an empty or unparsable payload, so both getters
     * then return an empty string.
     */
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
                customJsonMap = gson.fromJson(customData, HashMap.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomServicePackMessageBean", "exception e = " + e);
            }
        }
    }

    @Override
    public String getBusinessID() {
        if(customJsonMap != null){
            // toString keeps non-string values usable: Gson reads a JSON number 7 into an untyped
            // map as the Double 7.0, giving "7.0".
            return customJsonMap.get("businessID").toString();
        }
        return "";
    }

    public String getMessage() {
        String messageResult = "";
        if(customJsonMap != null){
            messageResult = (String) customJsonMap.get("message");
        }
        return messageResult;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomAgreementTextMessageReplyQuoteBean.class;
    }
}
