/*
 * Shows a group live message as one line of text in the trtc content layout by copying the bean's
 * message string into its TextView.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customgrouplive.CustomGroupLiveBean;

public class CustomGroupLiveHolder extends MessageContentHolder{
    public static final String TAG = "CustomGroupLiveHolder";

    public CustomGroupLiveHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.tv);
    }
    private TextView tv;

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_trtc;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean bean, int position) {
        // Only a CustomGroupLiveBean is bound. Another type leaves the recycled TextView with the
        // text of the message bound last.
        if (bean instanceof CustomGroupLiveBean){
            tv.setText(((CustomGroupLiveBean) bean).getMessage());
        }

    }
}
