/*
 * Supplies the quote text when replying to a CustomNoSupportMsgMessageBean: its constant
 * businessID, no_support_msg. Other message types leave the text unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customnosupportmsg;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomNoSupportMsgMessageReplyQuoteBean  extends TextReplyQuoteBean {
    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomNoSupportMsgMessageBean) {
            setText(((CustomNoSupportMsgMessageBean)messageBean).getBusinessID());
        }
    }
}
