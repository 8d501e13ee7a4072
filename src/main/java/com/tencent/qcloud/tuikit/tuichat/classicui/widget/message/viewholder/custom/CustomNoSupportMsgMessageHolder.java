/*
 * Shows a placeholder for custom messages this client cannot display, with an update text that
 * routes the user to the about screen through ARouter.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customnosupportmsg.CustomNoSupportMsgMessageBean;

public class CustomNoSupportMsgMessageHolder extends MessageContentHolder {
    public static final String TAG = CustomNoSupportMsgMessageHolder.class.getSimpleName();
    private TextView tv_update;

    public CustomNoSupportMsgMessageHolder(View itemView) {
        super(itemView);
        tv_update = itemView.findViewById(R.id.tv_update);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_update_version;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        // Only the tv_update text gets a click handler; the rest of the message frame gets no
        // listener here.
        if (msg instanceof CustomNoSupportMsgMessageBean) {
            tv_update.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Navigation uses a route path string, so it only works if an activity is
                // registered under "/app/activity/AboutActivity".
                ARouter.getInstance().build("/app/activity/AboutActivity").navigation();
            });
        }
    }
}
