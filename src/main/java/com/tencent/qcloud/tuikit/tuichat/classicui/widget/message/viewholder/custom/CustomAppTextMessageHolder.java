/*
 * Binds a plain custom text message into the simple text layout by copying the bean's message
 * string into the layout's single TextView.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customtextmessage.CustomTextMessageBean;

public class CustomAppTextMessageHolder extends MessageContentHolder {
    public static final String TAG = "CustomAppTextMessageHolder";

    public CustomAppTextMessageHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.tv);
    }

    private TextView tv;

    @Override
    public int getVariableLayout() {
        return R.layout.layout_text;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean bean, int position) {
        // Only a CustomTextMessageBean is bound. Any other type leaves the recycled TextView
        // showing the text of the last message bound to this holder.
        if (bean instanceof CustomTextMessageBean){
            tv.setText(((CustomTextMessageBean) bean).getMessage());
        }

    }
}
