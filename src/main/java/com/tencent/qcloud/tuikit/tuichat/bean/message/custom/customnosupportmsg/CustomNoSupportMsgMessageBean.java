/*
 * Ignores the message payload entirely and reports the constant business ID no_support_msg. That
 * value also serves as its display string and, through its reply-quote class, as its quote text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customnosupportmsg;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class CustomNoSupportMsgMessageBean extends TUIMessageBean {

    @Override
    public String onGetDisplayString() {
        return getBusinessID();
    }

    @Override
    public void onProcessMessage(V2TIMMessage timMessage) {
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomNoSupportMsgMessageReplyQuoteBean.class;
    }

    @Override
    public String getBusinessID(){
        return "no_support_msg";
    }

}
