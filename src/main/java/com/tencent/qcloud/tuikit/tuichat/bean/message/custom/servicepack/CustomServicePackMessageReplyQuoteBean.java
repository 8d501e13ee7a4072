/*
 * Uses a fixed service-package label as the reply quote text for service package messages and sets
 * nothing for any other type.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.servicepack;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomServicePackMessageReplyQuoteBean extends TextReplyQuoteBean{

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomServicePackMessageBean) {

            this.setText("服务包消息");
        }
    }
}
