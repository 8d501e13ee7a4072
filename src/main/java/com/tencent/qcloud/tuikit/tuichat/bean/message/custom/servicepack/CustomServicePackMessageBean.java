/*
 * Wraps a service package message: onProcessMessage parses the custom JSON payload into a map.
 * getServicePackageInfo later converts that map's businessData object into a typed
 * ServicePackageInfo.BusinessDataDTO. Both getters depend on that parse having run; before it they
 * return an empty ID or null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.servicepack;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.jalravo.imres.bean.ServicePackageInfo;

import java.util.HashMap;

public class CustomServicePackMessageBean extends TUIMessageBean {

    private HashMap customJsonMap = null;


    @Override
    public String onGetDisplayString() {
        return getBusinessID();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Android 中接收 JSON 字符串
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                // 将 JSON 字符串转换为 HashMap
                customJsonMap = gson.fromJson(data, HashMap.class);

            } catch (Exception e) {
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

    /**
     * Re-serializes the untyped businessData map to JSON and parses it again into the DTO, because
     * fromJson into HashMap leaves nested objects as LinkedTreeMap rather than typed fields. A new
     * DTO is built on each call.
     */
    public ServicePackageInfo.BusinessDataDTO getServicePackageInfo() {
        // 未解析时返回 null
        if (customJsonMap != null){
            // 获取 "businessData" 的值并转换为 LinkedTreeMap 类型
            LinkedTreeMap businessDataMap = (LinkedTreeMap) customJsonMap.get("businessData");

            Gson gson = new Gson();
            // If businessData is absent, toJson(null) produces the JSON null literal and fromJson
            // then returns null.
            return gson.fromJson(new Gson().toJson(businessDataMap), ServicePackageInfo.BusinessDataDTO.class);
        }

        return null;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomServicePackMessageReplyQuoteBean.class;
    }
}
