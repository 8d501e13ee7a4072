/*
 * Shows a custom message's text as a single blue, underlined link. Tapping it opens the bean's
 * business URL in `CommonWebActivity`. A bind does nothing unless the message text and the URL are
 * both present.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomUrlLinkMessageBean;
import com.prinozo.libcommon.page.activity.CommonWebActivity;

public class CustomUrlLinkMessageHolder extends MessageContentHolder {

    private TextView textView;

    public CustomUrlLinkMessageHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_text);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_holder_custom_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof CustomUrlLinkMessageBean)) {
            return;
        }
        CustomUrlLinkMessageBean customUrlLinkMessageBean = (CustomUrlLinkMessageBean)msg;

        CustomUrlLinkMessageBean.Bean bean = customUrlLinkMessageBean.bean;

        // Returns when the text is empty, `businessData` is null, or the URL is empty. Nothing on
        // the view is changed in that case.
        if (TextUtils.isEmpty(bean.message) || bean.businessData == null || TextUtils.isEmpty(bean.businessData.url))
            return;
        String content = bean.message;
        SpannableString spannableString = new SpannableString(content);

        // The span runs from 0 to the text length, so the whole message is one clickable link.
        int start = 0;
        int end = content.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
                // The URL is read from the captured bean when the link is tapped. The application
                // context needs `FLAG_ACTIVITY_NEW_TASK` to start the activity.
                intent.putExtra("url", bean.businessData.url);
                intent.putExtra("title", "推荐文章");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without `LinkMovementMethod`, the `TextView` does not send touches to the
        // `ClickableSpan`, and `onClick` never runs.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);

    }
}
