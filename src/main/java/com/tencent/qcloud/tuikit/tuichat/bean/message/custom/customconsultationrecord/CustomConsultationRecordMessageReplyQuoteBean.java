/*
 * Reply-quote bean for consultation-record messages: rather than reading the quoted bean, it shows
 * a fixed label whenever the quoted bean is of that type.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customconsultationrecord;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomConsultationRecordMessageReplyQuoteBean extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteMessageBean) {
        if (quoteMessageBean instanceof CustomConsultationRecordBean) {
            setText("就诊详情");
        }
    }
}
