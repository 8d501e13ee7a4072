/*
 * Renders a health-report chat message. The constructor looks up three text views once. Each bind
 * fills them with the project, address and date from a CustomHealthReportBean. A tap on the detail
 * view builds an Intent for CommonWebActivity that carries the report's url and title, and starts
 * it from the application context.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customhealthreport.CustomHealthReportBean;
import com.prinozo.libcommon.page.activity.CommonWebActivity;

public class CustomHealthReportHolder extends MessageContentHolder {
    public static final String TAG = "CustomHealthReportHolder";
    private TextView tv_tip2;
    private TextView tv_detection_place;
    private TextView tv_detection_time;

    public CustomHealthReportHolder(View itemView) {
        super(itemView);
        tv_tip2 = itemView.findViewById(R.id.tv_tip2);
        tv_detection_place = itemView.findViewById(R.id.tv_detection_place);
        tv_detection_time = itemView.findViewById(R.id.tv_detection_time);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_health_report;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Other message types leave the views untouched, so they keep whatever an earlier bind set
        // on this recycled holder.
        if (msg instanceof CustomHealthReportBean) {
            tv_tip2.setText(((CustomHealthReportBean) msg).getHealthReportProject());
            tv_detection_place.setText(((CustomHealthReportBean) msg).getHealthReportAddr());
            tv_detection_time.setText(((CustomHealthReportBean) msg).getHealthReportDate());
            // tv_detail is looked up in msgContentFrame on each bind rather than cached. The
            // listener is replaced every time, so a tap always uses the message that is currently
            // bound.
            msgContentFrame.findViewById(R.id.tv_detail).setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
                intent.putExtra("url", ((CustomHealthReportBean) msg).getHealthReportUrl());
                intent.putExtra("title", ((CustomHealthReportBean) msg).getHealthReportTitle());
                // NEW_TASK is needed because the activity is started from the application context
                // rather than an Activity. Without it, Android rejects the startActivity call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
            });
        }
    }
}
