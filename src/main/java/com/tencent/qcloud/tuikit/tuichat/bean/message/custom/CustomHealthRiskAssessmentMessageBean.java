/*
 * Parses a custom payload carrying a title, description and url into bean and shows a fixed
 * bracketed label as its preview. It names CustomHealthRiskAssessmentMessageReplyQuoteBean as the
 * quote type to use when this message is replied to.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class CustomHealthRiskAssessmentMessageBean extends TUIMessageBean {

    public Bean bean;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Extra is never set here; empty data or malformed JSON leaves bean null, so readers
            // must check both bean and businessData.
            bean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomHealthRiskAssessmentMessageReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        return "[健康风险评估]";
    }

    public class Bean {
        public BusinessData businessData;
    }

    public class BusinessData {
        public String title;
        public String desc;
        public String url;
    }

}
