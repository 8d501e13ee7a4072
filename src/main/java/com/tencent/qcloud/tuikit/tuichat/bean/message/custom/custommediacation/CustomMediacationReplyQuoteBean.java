/*
 * Supplies the quote text when replying to a CustomMediacationBean: its businessID, read from the
 * parsed payload. Other message types leave the text unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.custommediacation;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomMediacationReplyQuoteBean  extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomMediacationBean) {
            setText(((CustomMediacationBean)messageBean).getBusinessID());
        }
    }
}
