/*
 * Builds the quoted text shown when a user replies to a consultation message, using that message's
 * business ID; any other message type leaves the text unset.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customspconsultation;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class CustomSPConsultationMessageReplyQuoteBean extends TextReplyQuoteBean{

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        if (messageBean instanceof CustomSPConsultationMessageBean) {

            CustomSPConsultationMessageBean CustomServicePackMessageBean = (CustomSPConsultationMessageBean) messageBean;
            String bID = CustomServicePackMessageBean.getBusinessID();
            this.setText(bID);
        }
    }
}
