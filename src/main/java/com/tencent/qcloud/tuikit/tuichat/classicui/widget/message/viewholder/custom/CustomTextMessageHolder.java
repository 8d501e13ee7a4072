/*
 * Shows a custom text message in a single `TextView` and stretches the message's containers to the
 * full row width.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customtextmessage.CustomTextMessageBean;

public class CustomTextMessageHolder extends MessageContentHolder {

    public static final String TAG = "CustomTextMessageHolder";

    private TextView tv;

    public CustomTextMessageHolder(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_text;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof CustomTextMessageBean)) {
            return;
        }
        CustomTextMessageBean bean = (CustomTextMessageBean) msg;
        ((RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Setting the params again makes the view request a new layout, so the changed width takes
        // effect.
        msgContentLinear.setLayoutParams(msgContentLinear.getLayoutParams());

        ((LinearLayout.LayoutParams)msgareaAndReply.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgareaAndReply.setLayoutParams(msgareaAndReply.getLayoutParams());

        ((LinearLayout.LayoutParams) msgContentFrame.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgContentFrame.setLayoutParams(msgContentFrame.getLayoutParams());

        // Only the text is set here; all three width changes above are applied on every bind.
        tv.setText(bean.getMessage());
    }
}
