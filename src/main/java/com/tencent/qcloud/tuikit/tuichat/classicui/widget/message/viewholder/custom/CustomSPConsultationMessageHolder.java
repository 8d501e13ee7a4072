/*
 * Shows a consultation custom message in its own layout by putting the bean's message string into
 * tv; no click handling is added.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customspconsultation.CustomSPConsultationMessageBean;

public class CustomSPConsultationMessageHolder extends MessageContentHolder {
    public static final String TAG = CustomSPConsultationMessageHolder.class.getSimpleName();
    private TextView tv;

    public CustomSPConsultationMessageHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_sp_consultation;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        // Any other message type leaves tv unchanged, so it keeps the text from an earlier bind.
        if (msg instanceof CustomSPConsultationMessageBean) {
            tv.setText(((CustomSPConsultationMessageBean) msg).getMessage());
        }
    }
}
