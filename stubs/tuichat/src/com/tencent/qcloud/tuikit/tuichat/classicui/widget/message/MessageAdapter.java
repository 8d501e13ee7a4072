// Stand-in for TUIKit TUIChat (not served): the chat's message list, oldest first; each message's bean is shown by
// the app's holder for that bean (a text by the text holder).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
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
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.AIReportMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomMonthReportMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TextMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Holders are picked by exact bean class. A row's view type is that class's index in HOLDERS, and
 * any class not put there gets index 1, the no-support holder; this includes subclasses of listed
 * beans. Each row is a bare vertical LinearLayout with 8 dp padding (24 px at density 3), which
 * the holder fills. TUIKit's own adapter instead builds its rows from its item layout through a
 * holder factory.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageContentHolder> {
    private static final Map<Class<? extends TUIMessageBean>, Function<View, MessageContentHolder>> HOLDERS = new LinkedHashMap<>();

    static {
        HOLDERS.put(TextMessageBean.class, TextMessageHolder::new);
        HOLDERS.put(CustomNoSupportMsgMessageBean.class, CustomNoSupportMsgMessageHolder::new);
        HOLDERS.put(CustomServicePackMessageBean.class, CustomServicePackMessageHolder::new);
        HOLDERS.put(CustomSPConsultationMessageBean.class, CustomSPConsultationMessageHolder::new);
        HOLDERS.put(CustomTeachingArticlesMessageBean.class, CustomTeachingArticlesHolder::new);
        HOLDERS.put(CustomAgreementTextBean.class, CustomAgreementTextHolder::new);
        HOLDERS.put(CustomConsultationFinishBean.class, CustomConsultationFinishHolder::new);
        HOLDERS.put(CustomConsultationRecordBean.class, CustomConsultationRecordHolder::new);
        HOLDERS.put(CustomDiagnosisCardBean.class, CustomDiagnosisCardHolder::new);
        HOLDERS.put(CustomPrivateLetterBean.class, CustomPrivateLetterHolder::new);
        HOLDERS.put(CustomHealthReportBean.class, CustomHealthReportHolder::new);
        HOLDERS.put(CustomGroupLiveBean.class, CustomGroupLiveHolder::new);
        HOLDERS.put(CustomTextMessageBean.class, CustomTextMessageHolder::new);
        HOLDERS.put(CustomAppTextMessageBean.class, CustomAppTextMessageHolder::new);
        HOLDERS.put(CustomMemberConsultationMessageBean.class, CustomMemberConsultationHolder::new);
        HOLDERS.put(CustomMealCheckinFinishMessageBean.class, CustomMealCheckinFinishHolder::new);
        HOLDERS.put(CustomVideoMessageBean.class, CustomVideoMessageHolder::new);
        HOLDERS.put(AIReportMessageBean.class, AIReportMessageHolder::new);
        HOLDERS.put(CustomMonthReportMessageBean.class, CustomMonthReportMessageHolder::new);
    }

    private final List<Class<? extends TUIMessageBean>> viewTypes = new ArrayList<>(HOLDERS.keySet());
    private final List<TUIMessageBean> messages = new ArrayList<>();

    public void setMessages(List<TUIMessageBean> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = viewTypes.indexOf(messages.get(position).getClass());
        return type >= 0 ? type : viewTypes.indexOf(CustomNoSupportMsgMessageBean.class);
    }

    @NonNull
    @Override
    public MessageContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return HOLDERS.get(viewTypes.get(viewType)).apply(row);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageContentHolder holder, int position) {
        holder.layoutViews(messages.get(position), position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
