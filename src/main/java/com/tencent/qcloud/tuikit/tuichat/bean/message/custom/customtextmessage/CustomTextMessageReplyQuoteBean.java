/*
 * Gives replies to text messages a fixed custom-message label as quote text; other message types
 * leave the quote text unset.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customtextmessage;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomTextMessageReplyQuoteBean extends TextReplyQuoteBean{

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomTextMessageBean) {

            this.setText("自定义消息");
        }
    }
}
