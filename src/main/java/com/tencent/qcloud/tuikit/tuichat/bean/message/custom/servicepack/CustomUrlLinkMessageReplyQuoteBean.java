/*
 * Gives replies to URL link messages a fixed link-address label as quote text, matching
 * CustomUrlLinkMessageBean from the parent custom package; other types leave the text unset.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.servicepack;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomUrlLinkMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomUrlLinkMessageReplyQuoteBean extends TextReplyQuoteBean{

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomUrlLinkMessageBean) {

            this.setText("连接地址");
        }
    }
}
