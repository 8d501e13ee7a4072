/*
 * Shows a fixed error layout for a message that cannot be displayed. It binds no data, and it
 * overrides setGravity to do nothing, so the base holder's alignment by sender is never applied.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

public class MergeMessageErrorHolder extends MessageContentHolder {
    public MergeMessageErrorHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.forward_msg_error_holder;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

    }

    @Override
    protected void setGravity(boolean isLeft) {

    }
}
