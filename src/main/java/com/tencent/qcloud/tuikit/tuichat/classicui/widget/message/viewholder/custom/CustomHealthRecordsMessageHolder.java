/*
 * Fills a health-records card with the title and the description from the bean's nested business
 * data. Only these two views are written on bind, and this holder attaches no click listener to
 * the card. Types other than CustomHealthRecordsMessageBean leave the views unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomHealthRecordsMessageBean;

public class CustomHealthRecordsMessageHolder  extends MessageContentHolder{

    private TextView title;
    private TextView desc;
    private TextView detail;


    private View rootView;

    public CustomHealthRecordsMessageHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_title);
        desc = itemView.findViewById(R.id.tv_desc);
        detail = itemView.findViewById(R.id.tv_detail);
        rootView = itemView.findViewById(R.id.rootview);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_holder_custom_health_records;
    }


    @Override
    public void layoutVariableViews(TUIMessageBean message, int position) {
        if(message instanceof CustomHealthRecordsMessageBean){
            // For a matching message, both the nested bean and its businessData must be non-null.
            // They are read as public fields with no checks.
            title.setText(((CustomHealthRecordsMessageBean) message).bean.businessData.title);
            desc.setText(((CustomHealthRecordsMessageBean) message).bean.businessData.desc);
        }

    }
}
