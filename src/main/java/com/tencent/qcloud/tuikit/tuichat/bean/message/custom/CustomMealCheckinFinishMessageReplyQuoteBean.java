/*
 * Supplies the quoted text for replies to a meal check-in message: it sets a fixed bracketed label
 * only when the quoted bean is a CustomMealCheckinFinishMessageBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomMealCheckinFinishMessageReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteMessageBean) {
        if (quoteMessageBean instanceof CustomMealCheckinFinishMessageBean) {
            setText("[饮食打卡]");
        }
    }

}
