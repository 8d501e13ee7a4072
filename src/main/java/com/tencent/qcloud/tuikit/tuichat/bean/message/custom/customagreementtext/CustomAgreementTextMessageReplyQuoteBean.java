/*
 * Supplies reply-quote text for the agreement-text message: when the quoted bean is that type the
 * quote shows its businessID, and any other bean leaves the text untouched.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customagreementtext;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomAgreementTextMessageReplyQuoteBean extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteMessageBean) {
        if (quoteMessageBean instanceof CustomAgreementTextBean) {
            setText(((CustomAgreementTextBean) quoteMessageBean).getBusinessID());
        }
    }
}
