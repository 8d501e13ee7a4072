// Stand-in for TUIKit TUIChat (not served): turns an IM message into the chat's message bean: a text message into a
// TextMessageBean, a custom message into the app's bean registered for its JSON "businessID" (unknown ones into the
// app's bean for messages without a type of their own).
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AIReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomMonthReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomMealCheckinFinishMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomMemberConsultationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomVideoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customagreementtext.CustomAgreementTextBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customapptextmessage.CustomAppTextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customconsultationfinish.CustomConsultationFinishBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customconsultationrecord.CustomConsultationRecordBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customdiagnosiscard.CustomDiagnosisCardBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customgrouplive.CustomGroupLiveBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customhealthreport.CustomHealthReportBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customnosupportmsg.CustomNoSupportMsgMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customprivateletter.CustomPrivateLetterBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customspconsultation.CustomSPConsultationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customteachingarticles.CustomTeachingArticlesMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customtextmessage.CustomTextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.servicepack.CustomServicePackMessageBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ChatMessageParser {
    // The business ids the app's code names (its messages, list summaries and holders), each with its bean.
    private static final Map<String, Supplier<TUIMessageBean>> CUSTOM_BEANS = new HashMap<>();

    static {
        CUSTOM_BEANS.put("CustomServicePackage", CustomServicePackMessageBean::new);
        CUSTOM_BEANS.put("CustomSPConsultation", CustomSPConsultationMessageBean::new);
        CUSTOM_BEANS.put("CustomTeachingArticles", CustomTeachingArticlesMessageBean::new);
        CUSTOM_BEANS.put("CustomAgreementText", CustomAgreementTextBean::new);
        CUSTOM_BEANS.put("CustomConsultationFinish", CustomConsultationFinishBean::new);
        CUSTOM_BEANS.put("CustomConsultationRecord", CustomConsultationRecordBean::new);
        CUSTOM_BEANS.put("CustomDiagnosisCard", CustomDiagnosisCardBean::new);
        CUSTOM_BEANS.put("CustomPrivateLetter", CustomPrivateLetterBean::new);
        CUSTOM_BEANS.put("CustomHealthReport", CustomHealthReportBean::new);
        CUSTOM_BEANS.put("group_live", CustomGroupLiveBean::new);
        CUSTOM_BEANS.put("CustomTextMessage", CustomTextMessageBean::new);
        CUSTOM_BEANS.put("CustomAppTextMessage", CustomAppTextMessageBean::new);
        CUSTOM_BEANS.put("CustomMemberConsultation", CustomMemberConsultationMessageBean::new);
        CUSTOM_BEANS.put("CustomMealCheckinFinish", CustomMealCheckinFinishMessageBean::new);
        CUSTOM_BEANS.put("CustomVideo", CustomVideoMessageBean::new);
        CUSTOM_BEANS.put("CustomHealthTaskDailyReport", AIReportMessageBean::new);
        CUSTOM_BEANS.put("CustomHealthMonthlyReport", CustomMonthReportMessageBean::new);
    }

    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        TUIMessageBean bean;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            bean = new TextMessageBean();
        } else {
            Supplier<TUIMessageBean> custom = message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                    ? CUSTOM_BEANS.get(businessID(message)) : null;
            // Image, sound, video, file and other non-custom messages all become the no-support
            // bean here, while TUIKit's parser gives each of those element types a bean of its
            // own.
            bean = custom != null ? custom.get() : new CustomNoSupportMsgMessageBean();
        }
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }

    private static String businessID(V2TIMMessage message) {
        try {
            return new JSONObject(new String(message.getCustomElem().getData())).optString("businessID");
        } catch (Exception e) {
            return "";
        }
    }
}
