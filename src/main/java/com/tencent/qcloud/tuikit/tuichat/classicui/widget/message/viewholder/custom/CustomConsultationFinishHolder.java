/*
 * Shows a consultation-finished notice as a full-width text row. Before setting the text,
 * layoutVariableViews widens three nested containers that come from the base holder: the outer
 * content row, the message area and the content frame. Without this the notice would shrink to its
 * content, not span the row.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customconsultationfinish.CustomConsultationFinishBean;

public class CustomConsultationFinishHolder extends MessageContentHolder{
    public static final String TAG = "CustomConsultationFinishHolder";

    public CustomConsultationFinishHolder(View itemView) {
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
        if (bean instanceof CustomConsultationFinishBean){

            // 更改父容器的宽度为match parent
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
            // The cast expects msgContentLinear to sit in a RelativeLayout, and the next two casts
            // expect LinearLayout parents. A different parent type throws ClassCastException here.
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            msgContentLinear.setLayoutParams(layoutParams);

            // All three levels must be widened. A parent left at wrap_content would still limit
            // the width of its match_parent child.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) msgareaAndReply.getLayoutParams();
            layoutParams2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            msgareaAndReply.setLayoutParams(layoutParams2);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
            layoutParams3.width = LinearLayout.LayoutParams.MATCH_PARENT;
            msgContentFrame.setLayoutParams(layoutParams3);

            // The text is set only after the widths change, and only for a
            // CustomConsultationFinishBean. Other types leave both width and text as they were.
            tv.setText(((CustomConsultationFinishBean) bean).getMessage());
        }

    }
}
