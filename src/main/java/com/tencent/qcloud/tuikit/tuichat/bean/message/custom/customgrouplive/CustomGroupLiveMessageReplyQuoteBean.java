/*
 * Supplies the quote text when replying to a CustomGroupLiveBean, which names this class: the
 * quoted message's businessID. Any other message type leaves the text unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customgrouplive;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomGroupLiveMessageReplyQuoteBean  extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomGroupLiveBean) {
            setText(((CustomGroupLiveBean)messageBean).getBusinessID());
        }
    }
}
