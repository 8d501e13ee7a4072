/*
 * Decodes a custom message's JSON payload and exposes its businessID plus five health-report
 * fields taken from the nested businessData object. onProcessMessage must run first, and until
 * then each getter returns an empty string. The businessID doubles as the display string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customhealthreport;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomHealthReportBean extends TUIMessageBean {

    private HashMap customJsonMap = null;
    /**
     * Holds the nested businessData object. Gson turns nested objects inside an untyped map into
     * LinkedTreeMap, and the cast below relies on that.
     */
    private LinkedTreeMap treeMap = null;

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
                // Without businessData this stays null. A non-object value makes the cast throw
                // after customJsonMap is already set, so getBusinessID still works while the
                // report getters return an empty string.
                treeMap = (LinkedTreeMap)customJsonMap.get("businessData");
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

    public String getHealthReportUrl(){
        // If the map is present but lacks this key, the result is null, not an empty string; the
        // same holds for the other four report getters.
        if (treeMap != null)  return (String)treeMap.get("healthReportUrl");
        return "";
    }

    public String getHealthReportTitle(){
        if (treeMap != null)  return (String)treeMap.get("healthReportTitle");
        return "";
    }

    public String getHealthReportProject(){
        if (treeMap != null)  return (String)treeMap.get("healthReportProject");
        return "";
    }
    public String getHealthReportAddr(){
        if (treeMap != null)  return (String)treeMap.get("healthReportAddr");
        return "";
    }
    public String getHealthReportDate(){
        if (treeMap != null)  return (String)treeMap.get("healthReportDate");
        return "";
    }
    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomHealthReportMessageReplyQuoteBean.class;
    }
}
