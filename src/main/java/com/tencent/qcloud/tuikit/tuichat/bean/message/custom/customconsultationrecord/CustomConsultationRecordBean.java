/*
 * Parses a consultation-record custom message straight into a typed ConsultationRecord object with
 * Gson rather than an untyped map. The record's businessID drives the display string, while reply
 * quotes use a fixed label from the paired quote bean instead of any record field.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customconsultationrecord;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.jalravo.imres.bean.ConsultationRecord;

public class CustomConsultationRecordBean extends TUIMessageBean {
    /**
     * Stays null until onProcessMessage parses a non-empty payload; it also stays null if parsing
     * throws, since the exception is only logged.
     */
    private ConsultationRecord consultationRecord = null;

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
                consultationRecord = gson.fromJson(customData, ConsultationRecord.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomServicePackMessageBean", "exception e = " + e);
            }
        }
    }

    @Override
    public String getBusinessID() {
        if(consultationRecord != null){
            return consultationRecord.getBusinessID();
        }
        return "";
    }

    /**
     * Returns the parsed record, or null when nothing was parsed, so callers must check for null.
     */
    public ConsultationRecord getConsultationRecord() {
        if(consultationRecord != null){
            return consultationRecord;
        }
        return null;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomConsultationRecordMessageReplyQuoteBean.class;
    }
}
