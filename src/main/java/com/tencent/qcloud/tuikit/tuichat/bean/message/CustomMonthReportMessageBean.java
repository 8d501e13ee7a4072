/*
 * Turns the JSON payload of a custom IM message into a CustomMonthReportMessage holding a text
 * message plus a nested link, date and title, and reads them through null-safe getters.
 * onProcessMessage must run first. It stores the parsed object in customHelloMessage and mirrors
 * its message into the base class's extra. On an empty payload or a parse exception it stores a
 * localized unsupported-message string instead. getText falls back to that extra, and the link,
 * date and title getters fall back to an empty string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.io.Serializable;

public class CustomMonthReportMessageBean extends TUIMessageBean {

    /**
     * Stays null until a non-empty payload parses without an exception.
     */
    private CustomMonthReportMessage customHelloMessage;

    @Override
    public String onGetDisplayString() {
        return getText();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(data)) {
            try {
                // Gson returns null rather than throwing for a JSON null literal, which also ends
                // in the unsupported text below.
                customHelloMessage = new Gson().fromJson(data, CustomMonthReportMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomLinkMessageBean", "exception e = " + e);
            }
        }

        // A parsed payload without a message key passes null to setExtra.
        if (customHelloMessage != null) {
            setExtra(customHelloMessage.message);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    /**
     * For example, after {"message":"m","businessData":{"title":"t"}} this returns m, getTitle
     * returns t, and getLink returns null because the key is absent.
     */
    public String getText() {
        if (customHelloMessage != null) {
            return customHelloMessage.message;
        } else {
            return getExtra();
        }
    }

    public String getLink() {
        if (customHelloMessage != null && customHelloMessage.businessData != null) {
            return customHelloMessage.businessData.link;
        } else {
            return "";
        }
    }

    public String getDate() {
        if (customHelloMessage != null && customHelloMessage.businessData != null) {
            return customHelloMessage.businessData.date;
        } else {
            return "";
        }
    }

    /**
     * Returns an empty string when there is no parsed payload or businessData, and null when
     * businessData lacks a title.
     */
    public String getTitle() {
        if (customHelloMessage != null && customHelloMessage.businessData != null) {
            return customHelloMessage.businessData.title;
        } else {
            return "";
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomLinkReplyQuoteBean.class;
    }

    public class CustomMonthReportMessage implements Serializable {
        public String businessID = "CustomHealthMonthlyReport";
        public String message = "";

        public BusinessData businessData;
    }

    public class BusinessData {
        public String link;
        public String date;
        public String title;
    }

}
