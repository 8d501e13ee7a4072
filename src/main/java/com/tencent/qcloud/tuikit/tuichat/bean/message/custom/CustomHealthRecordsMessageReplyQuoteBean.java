/*
 * Supplies the quoted text for replies to a health records message: it sets a fixed label only
 * when the quoted bean is a CustomHealthRecordsMessageBean, and otherwise leaves the text
 * untouched.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomHealthRecordsMessageReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteMessageBean) {
        if (quoteMessageBean instanceof CustomHealthRecordsMessageBean) {
            setText("健康档案");
        }
    }

}
