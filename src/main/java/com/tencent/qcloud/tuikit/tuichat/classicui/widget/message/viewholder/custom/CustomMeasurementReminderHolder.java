/*
 * Renders a measurement-reminder message by setting the reminder text and loading the icon through
 * GlideEngine on each bind.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomMeasurementReminderMessageBean;

public class CustomMeasurementReminderHolder extends MessageContentHolder {

    private TextView mTvName;
    private ImageView mIvIcon;
    private View     mRootView;

    /**
     * Views are looked up from itemView once, so binds only update cached references.
     */
    public CustomMeasurementReminderHolder(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mRootView = itemView.findViewById(R.id.rootview);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_holder_custom_measurement_reminder;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Other message types leave the views untouched.
        if (msg instanceof CustomMeasurementReminderMessageBean) {
            CustomMeasurementReminderMessageBean.Bean bean = ((CustomMeasurementReminderMessageBean) msg).bean;
            // With a null bean or businessData, nothing is set, so the recycled holder keeps the
            // previous message's text and icon.
            if (bean != null && bean.businessData != null) {
                mTvName.setText(bean.businessData.text);
                GlideEngine.loadImage(mIvIcon, bean.businessData.icon);
            }
        }
    }

}
