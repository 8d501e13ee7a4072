/*
 * Reads a custom message's JSON payload into a map and exposes its businessID and message entries;
 * the businessID is the display string, while the reply quote shows a fixed label.
 * onProcessMessage must run before the getters, which return an empty string while no map is
 * stored.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customprivateletter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomPrivateLetterBean extends TUIMessageBean {

    private HashMap customJsonMap = null;

    @Override
    public String onGetDisplayString() {
        return getBusinessID();
    }

    /**
     * Bytes are decoded with the platform default charset, UTF-8 on Android, and then parsed by
     * Gson. A parse error is logged and leaves the map null.
     */
    @Override
    public void onProcessMessage(V2TIMMessage timMessage) {
        //解析自定义消息
        String jsonData = new String(timMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                customJsonMap = new Gson().fromJson(jsonData, HashMap.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomServicePackMessageBean", "exception e = " + e);
            }
        }
    }

    @Override
    public String getBusinessID(){
        if (customJsonMap != null)  return customJsonMap.get("businessID").toString();
        return "";
    }

    public String getMessage(){
        if (customJsonMap != null)  return (String)customJsonMap.get("message");
        return "";
    }


    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomPrivateLetterMessageReplyQuoteBean.class;
    }
}
