/*
 * Shows monthly report messages in the same bubble layout as the AI report holder. On a tap,
 * however, it posts an ImOpenUrlEvent on the default EventBus instead of starting an activity, so
 * opening the page is left to whichever subscriber handles that event. Links on any of three
 * configured hosts get token and isPatient parameters added, and a missing title falls back to a
 * fixed label.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomMonthReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.SharePreUtils;
import com.prinozo.libcommon.bean.ImOpenUrlEvent;
import com.prinozo.libcommon.network.GlobalUrl;

import org.simple.eventbus.EventBus;

public class CustomMonthReportMessageHolder extends MessageContentHolder {
    public static final String TAG = "CustomMonthReportMessageHolder";

    private TextView textView;
    private TextView tvDate;
    private TextView linkView;
    private View aiReportLine;

    public CustomMonthReportMessageHolder(View itemView) {
        super(itemView);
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
        String text = "";
        String link = "";
        String date = "";
        // Unlike the AI report holder, this one also reads a title. The title stays empty when msg
        // is not a CustomMonthReportMessageBean.
        String title = "";
        if (msg instanceof CustomMonthReportMessageBean) {
            CustomMonthReportMessageBean bean = (CustomMonthReportMessageBean) msg;
            text = bean.getText();
            link = bean.getLink();
            date = bean.getDate();
            title = bean.getTitle();
        }

        if (!msg.isSelf()) {
            textView.setTextColor(textView.getResources().getColor(TUIThemeManager.getAttrResId(textView.getContext(), R.attr.chat_other_custom_msg_text_color)));
        } else {
            textView.setTextColor(textView.getResources().getColor(TUIThemeManager.getAttrResId(textView.getContext(), R.attr.chat_self_custom_msg_text_color)));
        }
        textView.setText(text);
        tvDate.setText(date);

        msgContentFrame.setClickable(true);
        String finalLink = link;
        // These are final copies for the listener to capture, and they are refreshed on every bind
        // along with the listener.
        String finalTitle = title;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The parameter names differ from the AI report holder: token replaces
                // authorization, and isPatient replaces is_patient_platform. The host check here
                // also accepts more hosts.
                String url = isServiceHost(finalLink) ? finalLink+"&token="+ SharePreUtils.getToken(TUIChatService.getAppContext())+"&isPatient=0" : finalLink;
                ImOpenUrlEvent imOpenUrlEvent = new ImOpenUrlEvent();
                imOpenUrlEvent.url = url;
                // TextUtils.isEmpty is true for both null and "", so either one gives the default
                // label.
                imOpenUrlEvent.title = TextUtils.isEmpty(finalTitle)?"健康月报":finalTitle;
                // Nothing opens unless a subscriber for ImOpenUrlEvent is registered on the
                // default bus.
                EventBus.getDefault().post(imOpenUrlEvent);
            }
        });
    }

    /**
     * Returns true once the link's host matches the host of SERVICE_URL, SERVICE2_URL or
     * HLT_H5_BASE_URL, checked in that order. A link with no host runs the loop without a match
     * and returns false.
     */
    private static boolean isServiceHost(String link) {
        String host = Uri.parse(link).getHost();
        for (String own : new String[]{GlobalUrl.SERVICE_URL, GlobalUrl.SERVICE2_URL, GlobalUrl.HLT_H5_BASE_URL}) {
            // Null entries are skipped. If an entry parses to no host, equalsIgnoreCase(null) is
            // false, so that entry simply never matches. Case is ignored, so an upper-case host
            // still matches.
            if (host != null && own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }
}
