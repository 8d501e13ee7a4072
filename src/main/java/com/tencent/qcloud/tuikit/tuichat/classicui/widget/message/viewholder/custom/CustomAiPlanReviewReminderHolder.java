/*
 * Holds a message type that must stay invisible in the chat list. Its view gets zero width and
 * height at construction, and binding does nothing with the message.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomAiPlanReviewReminderBean;

public class CustomAiPlanReviewReminderHolder extends RecyclerView.ViewHolder {
    public CustomAiPlanReviewReminderHolder(View itemView) {
        super(itemView);
        // Hidden: this message type takes no space in the list
        itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    /**
     * Binding does nothing, even for a matching bean, because the row is never shown.
     */
    public void layoutViews(TUIMessageBean message) {
        if (message instanceof CustomAiPlanReviewReminderBean) {

        }
    }
}
