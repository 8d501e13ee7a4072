/*
 * Shows a custom survey chat message as a card with a prompt text, a survey name and an icon. A
 * tap on the card posts an open-URL event on the default EventBus. The constructor caches the
 * card's views by id, and layoutVariableViews binds them for each message. If the survey link's
 * host matches one of the configured service hosts, the token, the doctor id and channel flags are
 * appended to the link before it is posted.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomSurveyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.SharePreUtils;
import com.prinozo.libcommon.bean.ImOpenUrlEvent;
import com.prinozo.libcommon.network.GlobalUrl;

import org.simple.eventbus.EventBus;

public class CustomSurveyHolder extends MessageContentHolder {
    private TextView mTvTitle;
    private TextView mTvName;
    private ImageView mIvIcon;
    private View mRootView;
    public CustomSurveyHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvName = itemView.findViewById(R.id.tv_name);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mRootView = itemView.findViewById(R.id.rootview);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_holder_custom_survey;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        // Other message types, or a bean without businessData, skip all binding and get no
        // listener.
        if (msg instanceof CustomSurveyMessageBean){
            CustomSurveyMessageBean.Bean bean = ((CustomSurveyMessageBean) msg).bean;
            if (bean!=null&&bean.businessData!=null){
                mTvTitle.setText(bean.message);
                mTvName.setText(bean.businessData.survey_name);
                GlideEngine.loadImage(mIvIcon,bean.businessData.icon);
                // A new listener is set on each bind and replaces the old one, so a tap always
                // uses the bean of the current message.
                mRootView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (!TextUtils.isEmpty(bean.businessData.link)){
                        ImOpenUrlEvent url = new ImOpenUrlEvent();
                        url.url = isServiceHost(bean.businessData.link) ? bean.businessData.link+"&is_look=true&token="+SharePreUtils.getToken(TUIChatService.getAppContext())+"&channel=doctor&doc_id="+SharePreUtils.getDocId(TUIChatService.getAppContext())
                                : bean.businessData.link;
                        url.title = "问卷";
                        EventBus.getDefault().post(url);
                    }
                });
            }
        }
    }

    /**
     * Compares only hosts, ignoring case, scheme and port. A null host, whether from the link or
     * from an unset constant, never matches.
     */
    private static boolean isServiceHost(String link) {
        String host = Uri.parse(link).getHost();
        for (String own : new String[]{GlobalUrl.SERVICE_URL, GlobalUrl.SERVICE2_URL, GlobalUrl.HLT_H5_BASE_URL}) {
            if (host != null && own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }
}
