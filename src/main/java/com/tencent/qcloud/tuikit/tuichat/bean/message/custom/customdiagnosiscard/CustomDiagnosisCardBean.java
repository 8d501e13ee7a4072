/*
 * Parses a diagnosis-card custom message into an untyped map, then pulls out its nested
 * businessData object, whose entries the getters return as strings. Both maps are filled only by
 * onProcessMessage, so every getter yields an empty string before that call or after an empty
 * payload. The businessID is the display text, while reply quotes use a fixed label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customdiagnosiscard;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomDiagnosisCardBean extends TUIMessageBean {

    private HashMap customJsonMap = null;
    /**
     * Holds the nested businessData object; Gson builds nested JSON objects in an untyped map as
     * LinkedTreeMap, which is why the cast in onProcessMessage works.
     */
    private LinkedTreeMap businessData = null;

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
                // If businessData is absent this stores null, so the three field getters return
                // empty strings even though the top-level map exists.
                businessData = (LinkedTreeMap) customJsonMap.get("businessData");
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

    public String getServicePerformanceId() {
        String servicePerformanceID = "";
        if(businessData != null){
            // Concatenating with "" turns any value into text: a JSON number 12 becomes "12.0",
            // and a missing key becomes "null".
            servicePerformanceID = businessData.get("service_performance_id") + "";
        }
        return servicePerformanceID;
    }

    public String getVisitPatient() {
        String visitPatientID = "";
        if(businessData != null){
            // Unlike the ID getter, this cast expects a JSON string and returns null when the key
            // is missing.
            visitPatientID = (String) businessData.get("visit_patient");
        }
        return visitPatientID;
    }

    public String getQuasiDiagnosis() {
        String quasiDiagnosis = "";
        if(businessData != null){
            quasiDiagnosis = (String) businessData.get("quasi_diagnosis");
        }
        return quasiDiagnosis;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomDiagnosisCardMessageReplyQuoteBean.class;
    }
}
