/*
 * Reply-quote bean for diagnosis-card messages that shows a fixed label, not a field of the quoted
 * bean, when the quoted bean matches.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customdiagnosiscard;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomDiagnosisCardMessageReplyQuoteBean extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteMessageBean) {
        if (quoteMessageBean instanceof CustomDiagnosisCardBean) {
            setText("咨询小结");
        }
    }
}
