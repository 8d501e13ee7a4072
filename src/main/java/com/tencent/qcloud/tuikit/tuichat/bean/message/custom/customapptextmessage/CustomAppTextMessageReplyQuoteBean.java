/*
 * Gives a quoted app-text message its reply text by copying the quoted bean's businessID; a bean
 * of any other type sets no text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customapptextmessage;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomAppTextMessageReplyQuoteBean extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteMessageBean) {
        if (quoteMessageBean instanceof CustomAppTextMessageBean) {
            setText(((CustomAppTextMessageBean) quoteMessageBean).getBusinessID());
        }
    }
}
