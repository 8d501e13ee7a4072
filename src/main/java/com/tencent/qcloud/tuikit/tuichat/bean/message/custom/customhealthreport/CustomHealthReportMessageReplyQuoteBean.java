/*
 * Supplies the quote text when replying to a CustomHealthReportBean: a fixed Chinese label instead
 * of any message field. Other message types leave the text unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customhealthreport;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomHealthReportMessageReplyQuoteBean  extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomHealthReportBean) {
            setText("健康报告");
        }
    }
}
