/*
 * Decodes a custom message's JSON payload into a map and exposes its businessID and message
 * fields; the businessID also serves as the display string. onProcessMessage must run first, and
 * until it stores a map both getters return an empty string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customgrouplive;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomGroupLiveBean extends TUIMessageBean {

    /**
     * Holds the whole decoded JSON object. It stays null when the payload is empty or fails to
     * parse.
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
                TUIChatLog.e("CustomServicePackMessageBean", "exception e = " + e);
            }
        }
    }

    @Override
    public String getBusinessID(){
        // Gson reads JSON numbers as Double, so a businessID of 3 comes back as "3.0".
        if (customJsonMap != null)  return customJsonMap.get("businessID").toString();
        return "";
    }

    public String getMessage(){
        if (customJsonMap != null)  return (String)customJsonMap.get("message");
        return "";
    }


    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomGroupLiveMessageReplyQuoteBean.class;
    }
}
