/*
 * Shows a report chat message as a bubble with a title and a date, and opens the message's link in
 * an in-app web page when the bubble is tapped. The constructor looks up the views in the layout
 * named by getVariableLayout, and layoutVariableViews fills them each time the holder is bound to
 * a message, installing a fresh click listener. If the link's host matches the host of
 * GlobalUrl.SERVICE2_URL, the stored token and a platform flag are appended to the link before the
 * page starts.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AIReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.SharePreUtils;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.page.activity.CommonWebActivity;

public class AIReportMessageHolder extends MessageContentHolder {
    public static final String TAG = "AIReportMessageHolder";

    private TextView textView;
    private TextView tvDate;
    private TextView linkView;
    private View aiReportLine;

    public AIReportMessageHolder(View itemView) {
        super(itemView);
        // Views are looked up once per holder and reused as the holder is rebound to other
        // messages.
        textView = itemView.findViewById(R.id.ai_report_title);
        linkView = itemView.findViewById(R.id.ai_report_button);
        aiReportLine = itemView.findViewById(R.id.ai_report_line);
        tvDate = itemView.findViewById(R.id.ai_report_date);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_ai_report_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg,  int position) {
        // These empty defaults remain when msg is some other bean type, so the bubble then shows
        // blank text and date, and the link is empty.
        String text = "";
        String link = "";
        String date = "";
        if (msg instanceof AIReportMessageBean) {
            AIReportMessageBean bean = (AIReportMessageBean) msg;
            text = bean.getText();
            link = bean.getLink();
            date = bean.getDate();
        }

        // The colour comes from a theme attribute chosen by whether the current user sent the
        // message.
        if (!msg.isSelf()) {
            textView.setTextColor(textView.getResources().getColor(TUIThemeManager.getAttrResId(textView.getContext(), R.attr.chat_other_custom_msg_text_color)));
        } else {
            textView.setTextColor(textView.getResources().getColor(TUIThemeManager.getAttrResId(textView.getContext(), R.attr.chat_self_custom_msg_text_color)));
        }
        textView.setText(text);
        tvDate.setText(date);

        msgContentFrame.setClickable(true);
        // The link is copied into an effectively final local so the anonymous listener can capture
        // it. Because each bind replaces the listener, a tap uses the link of the message
        // currently shown.
        String finalLink = link;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
                // For example, a service-host link ending in ?id=5 becomes ?id=5&authorization=
                // followed by the token and &is_patient_platform=0. Links on any other host pass
                // through unchanged.
                intent.putExtra("url", isServiceHost(finalLink) ? finalLink+"&authorization="+ SharePreUtils.getToken(TUIChatService.getAppContext())+"&is_patient_platform=0" : finalLink);
                intent.putExtra("title", "今日小结");
                // The application context is not an activity, so this flag is needed to start an
                // activity from it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
            }
        });
    }

    /**
     * Hosts are compared case-insensitively. The result is false when either URL has no host, such
     * as a relative link or an empty string.
     */
    private static boolean isServiceHost(String link) {
        String host = Uri.parse(link).getHost();
        String serviceHost = Uri.parse(GlobalUrl.SERVICE2_URL).getHost();
        return host != null && serviceHost != null && host.equalsIgnoreCase(serviceHost);
    }
}
