/*
 * Renders a health-risk-assessment chat message by copying the title and description from the
 * bean's businessData into two text views on each bind.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomHealthRiskAssessmentMessageBean;

public class CustomHealthRiskAssessmentMessageHolder extends MessageContentHolder {
    private TextView title;
    private TextView desc;
    private TextView detail;
    private View rootView;

    /**
     * Views are looked up from itemView once, so later binds only set text on cached references.
     */
    public CustomHealthRiskAssessmentMessageHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_title);
        desc = itemView.findViewById(R.id.tv_desc);
        detail = itemView.findViewById(R.id.tv_detail);
        rootView = itemView.findViewById(R.id.rootview);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_holder_custom_health_risk_assessment;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Only this bean type is handled. bean and businessData are read without null checks, so
        // the message must carry both.
        if (msg instanceof CustomHealthRiskAssessmentMessageBean) {
            title.setText(((CustomHealthRiskAssessmentMessageBean) msg).bean.businessData.title);
            desc.setText(((CustomHealthRiskAssessmentMessageBean) msg).bean.businessData.desc);
            String url = ((CustomHealthRiskAssessmentMessageBean) msg).bean.businessData.url;
        }
    }
}
