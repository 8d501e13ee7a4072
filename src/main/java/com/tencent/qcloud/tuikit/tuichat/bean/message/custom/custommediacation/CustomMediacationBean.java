/*
 * Parses a custom message's JSON payload into a map and reads its businessID and message entries,
 * using the businessID both as the display string and as the reply-quote text. Getters return an
 * empty string until onProcessMessage has stored a map.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.custommediacation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomMediacationBean extends TUIMessageBean {

    /**
     * Holds the decoded top-level JSON object, or null after an empty or unparseable payload. A
     * parse failure is only logged.
     */
    private HashMap customJsonMap = null;

    @Override
    public String onGetDisplayString() {
        return getBusinessID();
    }

    @Override
    public void onProcessMessage(V2TIMMessage timMessage) {
        //解析自定义消息
        String jsonData = new String(timMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                customJsonMap = new Gson().fromJson(jsonData, HashMap.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomMediacationBean", "exception e = " + e);
            }
        }
    }

    @Override
    public String getBusinessID(){
        if (customJsonMap != null)  return customJsonMap.get("businessID").toString();
        return "";
    }

    public String getMessage(){
        // If a map is present but has no message key, this returns null rather than an empty
        // string.
        if (customJsonMap != null)  return (String)customJsonMap.get("message");
        return "";
    }


    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomMediacationReplyQuoteBean.class;
    }
}
