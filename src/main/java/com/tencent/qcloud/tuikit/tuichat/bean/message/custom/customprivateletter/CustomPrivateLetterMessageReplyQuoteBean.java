/*
 * Supplies the quote text when replying to a CustomPrivateLetterBean: a fixed Chinese label, not
 * the message's businessID or text. Other message types leave the text unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customprivateletter;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomPrivateLetterMessageReplyQuoteBean  extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomPrivateLetterBean) {
            setText("私信");
        }
    }
}
