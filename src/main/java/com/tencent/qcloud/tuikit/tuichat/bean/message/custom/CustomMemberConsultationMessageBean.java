/*
 * Parses a member consultation payload holding a business ID, a message, a link and two id strings
 * into bean, and exposes it through null-safe getters. onProcessMessage must run first. Until a
 * non-empty payload parses, getBusinessID and getMessage return an empty string and getData
 * returns null. The display string is the business ID, and replies quote this message through
 * CustomTextMessageReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customtextmessage.CustomTextMessageReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomMemberConsultationMessageBean extends TUIMessageBean {

  public Bean bean;

  @Override
  public String onGetDisplayString() {
    // This is null if the JSON omitted businessID, and empty when nothing was parsed.
    return getBusinessID();
  }

  @Override
  public void onProcessMessage(V2TIMMessage v2TIMMessage) {
    String data = new String(v2TIMMessage.getCustomElem().getData());
    // Empty data skips parsing, and any exception is logged and leaves bean null; extra is never
    // set.
    if (!TextUtils.isEmpty(data)) {
      try {
        bean = new Gson().fromJson(data, Bean.class);
      } catch (Exception e) {
        TUIChatLog.e("CustomServicePackMessageBean", "exception e = " + e);
      }
    }
  }

  @Override
  public String getBusinessID() {
    if (bean != null) {
      return bean.businessID;
    } else {
      return "";
    }
  }

  public String getMessage() {
    if (bean != null) {
      return bean.message;
    } else {
      return "";
    }
  }

  /**
   * Callers must null-check the result, and each field inside it is null when its key is absent.
   */
  public BusinessData getData() {
    if (bean != null) {
      return bean.businessData;
    } else {
      return null;
    }
  }

  @Override
  public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
    return CustomTextMessageReplyQuoteBean.class;
  }

  public class Bean {
    public String businessID;
    public String message;
    public BusinessData businessData;
  }

  public class BusinessData {
    public String link;
    public String membership_user_id;
    public String service_performance_id;
  }

}
