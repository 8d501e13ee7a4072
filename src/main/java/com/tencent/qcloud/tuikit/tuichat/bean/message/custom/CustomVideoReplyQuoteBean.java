/*
 * Supplies the quoted text for replies to a video message: it sets a fixed bracketed label only
 * when the quoted bean is a CustomVideoMessageBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomVideoReplyQuoteBean extends TextReplyQuoteBean {

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteMessageBean) {
        if (quoteMessageBean instanceof CustomVideoMessageBean) {
            setText("[视频]");
        }
    }

}
