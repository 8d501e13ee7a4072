/*
 * Shows the quoted consultation-finish message's businessID as reply text, but only when the
 * quoted bean really is that type.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customconsultationfinish;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomConsultationFinishMessageReplyQuoteBean extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteMessageBean) {
        if (quoteMessageBean instanceof CustomConsultationFinishBean) {
            setText(((CustomConsultationFinishBean) quoteMessageBean).getBusinessID());
        }
    }
}
