/*
 * Shows a member-consultation message's text and makes the message frame open the bean's link in
 * CommonWebActivity, under a fixed title, when tapped.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomMemberConsultationMessageBean;
import com.prinozo.libcommon.page.activity.CommonWebActivity;

public class CustomMemberConsultationHolder extends MessageContentHolder {
    public static final String TAG = CustomMemberConsultationHolder.class.getSimpleName();
    private TextView tv_content;

    public CustomMemberConsultationHolder(View itemView) {
        super(itemView);
        tv_content = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.member_consultation_custom_message_layout;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        if (msg instanceof CustomMemberConsultationMessageBean) {
            tv_content.setText(((CustomMemberConsultationMessageBean) msg).getMessage());

            // The click lambda captures data at bind time; the log records its link, or null when
            // the bean has no business data.
            CustomMemberConsultationMessageBean.BusinessData data = ((CustomMemberConsultationMessageBean) msg).getData();
            Log.d(TAG, "layoutVariableViews: "+(data != null ? data.link : null));
            msgContentFrame.setClickable(true);
            msgContentFrame.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // With no business data the tap is absorbed: the frame stays clickable but opens
                // nothing.
                if (data != null) {
                    Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
                    intent.putExtra("url", data.link);
                    intent.putExtra("title", "会员信息");
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                }
            });
        }
    }
}
