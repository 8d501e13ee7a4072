/*
 * Supplies a fixed recommended-article label as the reply quote text for article messages, and
 * leaves the text unset for any other message type.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customteachingarticles;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomTeachingArticlesMessageReplyQuoteBean extends TextReplyQuoteBean{

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomTeachingArticlesMessageBean) {

            this.setText("推荐文章");
        }
    }
}
