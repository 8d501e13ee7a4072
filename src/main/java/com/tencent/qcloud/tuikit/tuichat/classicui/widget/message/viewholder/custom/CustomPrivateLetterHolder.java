/*
 * Binds a private-letter custom message into the plain text message layout by copying the bean's
 * message string into tv.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customprivateletter.CustomPrivateLetterBean;

public class CustomPrivateLetterHolder extends MessageContentHolder {
    public static final String TAG = CustomPrivateLetterHolder.class.getSimpleName();
    private TextView tv;

    public CustomPrivateLetterHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        // Other message types are ignored, leaving tv with the text from an earlier bind; no click
        // handling is added.
        if (msg instanceof CustomPrivateLetterBean) {
            tv.setText(((CustomPrivateLetterBean) msg).getMessage());
        }
    }
}
