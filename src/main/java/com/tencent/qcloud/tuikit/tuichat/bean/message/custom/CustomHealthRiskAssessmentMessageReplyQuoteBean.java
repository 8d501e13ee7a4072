/*
 * Supplies the quoted text for replies to a health risk assessment message: it sets a fixed label
 * only when the quoted bean is a CustomHealthRiskAssessmentMessageBean, and otherwise keeps the
 * existing text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomHealthRiskAssessmentMessageReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteMessageBean) {
        if (quoteMessageBean instanceof CustomHealthRiskAssessmentMessageBean) {
            setText("健康风险评估");
        }
    }

}
