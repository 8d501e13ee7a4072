/*
 * Renders a custom measurement-notification chat message as a title, an optional measurement time,
 * a body chosen by metric type, and a tappable history-data link. The constructor looks up the
 * row's views once. Each call to layoutVariableViews then empties and refills the shared frame, so
 * a recycled row does not keep an earlier message's body. A metric-specific handler builds the
 * body by inflating its own layout into the frame. Tapping the history link either starts
 * CommonWebActivity directly or posts an ImOpenUrlEvent on EventBus, depending on the metric type.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomMeasurementNotificationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.SharePreUtils;
import com.prinozo.libcommon.bean.ImOpenUrlEvent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.page.activity.CommonWebActivity;

import org.simple.eventbus.EventBus;

public class CustomMeasurementNotificationHolder extends MessageContentHolder {

    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvHistoryData;
    private FrameLayout mFlMessage;
    private View mViewBottomLine;

    /**
     * Looks up the views once here, so every later bind reuses the same references instead of
     * searching the tree again.
     */
    public CustomMeasurementNotificationHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvHistoryData = itemView.findViewById(R.id.tv_history_data);
        mFlMessage = itemView.findViewById(R.id.fl_message_content);
        mViewBottomLine = itemView.findViewById(R.id.view_bottom_line);
    }

    /**
     * Supplies the layout that contains the title, time, frame, bottom line and history views
     * looked up in the constructor.
     */
    @Override
    public int getVariableLayout() {
        return R.layout.message_holder_custom_measure_notification;
    }

    /**
     * Acts only on a CustomMeasurementNotificationMessageBean whose bean and businessData are both
     * non-null; any other message leaves the views exactly as an earlier bind left them.
     */
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomMeasurementNotificationMessageBean) {
            CustomMeasurementNotificationMessageBean holderBean = (CustomMeasurementNotificationMessageBean) msg;
            CustomMeasurementNotificationMessageBean.Bean bean = holderBean.bean;
            if (bean != null && bean.businessData != null) {
                mTvTitle.setText(bean.businessData.title);
                // The time row is shown only when measure_at is non-empty, and its text is a fixed
                // label followed by the output of MeasureUtil.formatMeasureDate.
                if (!TextUtils.isEmpty(bean.businessData.measure_at)) {
                    mTvTime.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mTvTime, View.VISIBLE);
                    mTvTime.setText("测量时间：" + MeasureUtil.formatMeasureDate(bean.businessData.measure_at));
                } else {
                    mTvTime.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvTime, View.GONE);
                }
                // The frame must be emptied first because every handler inflates with attach set
                // to true, which appends to it; without this step a recycled row would stack old
                // bodies. The frame and bottom line are then set visible again, which undoes a
                // previous bind's sleep branch that hid them.
                mFlMessage.removeAllViews();
                mFlMessage.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mFlMessage, View.VISIBLE);
                mViewBottomLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mViewBottomLine, View.VISIBLE);
                // The listener is replaced on every bind and captures this bind's bean, so a tap
                // always refers to the message currently shown.
                mTvHistoryData.setOnClickListener(view -> {
                    VdsAgent.lambdaOnClick(view);
                    String metric_type = bean.businessData.metric_type;
                    // For sleep, posture and urine_ketone, the app opens the otherDetailList page
                    // itself, passing user_id and group_id. FLAG_ACTIVITY_NEW_TASK is required
                    // because the activity is started from the application context rather than
                    // from an Activity.
                    if (metric_type.equals("sleep") || metric_type.equals("posture") || metric_type.equals("urine_ketone")) {
                        String url = GlobalUrl.SERVICE2_URL + "/docWorkRoom/otherDetailList?" +
                                "user_id=" + Uri.encode(String.valueOf(bean.businessData.user_id)) +
                                "&indicator_group_id=" + Uri.encode(String.valueOf(bean.businessData.group_id)) +
                                "&is_patient_platform=0";
                        Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "测量详情");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIChatService.getAppContext().startActivity(intent);
                    } else {
                        if (metric_type.equals("exercise")) {
                            metric_type = "step";
                        } else if (metric_type.equals("weight")) {
                            metric_type = "body_tz";
                        } else if (metric_type.equals("body_sign")) {
                            metric_type = "whr";//腰围
                        } else if (metric_type.equals("blood_fat")) {
                            metric_type = "bloodfat";//血脂
                        }
                        // Appends the token from SharePreUtils as the authorization parameter,
                        // with the patient's user_id as patient_id.
                        String url = GlobalUrl.SERVICE2_URL + "/docWorkRoom/measurementRecord?" +
                                "source=docApp&active=" + Uri.encode(metric_type) +
                                "&patient_id=" + Uri.encode(String.valueOf(bean.businessData.user_id)) +
                                "&authorization=" + SharePreUtils.getToken(TUIChatService.getAppContext()) +
                                "&is_patient_platform=0";

                        // Instead of starting an activity here, the code posts the URL and title
                        // on EventBus, and whatever subscribes to ImOpenUrlEvent opens them.
                        ImOpenUrlEvent event = new ImOpenUrlEvent();
                        event.url = url;
                        event.title = "测量历史记录";
                        EventBus.getDefault().post(event);
                    }
                });

                // Each branch hands the frame and the indicator map to one handler, which inflates
                // into the frame. Sleep has no body, so the frame and bottom line are hidden. A
                // metric_type that matches no branch leaves the frame empty but visible.
                if (bean.businessData.metric_type.equals("weight")) {
                    new MeasureTizhongHandler().handle(itemView.getContext(), mFlMessage, bean.businessData.indicator);
                } else if (bean.businessData.metric_type.equals("exercise")) {
                    new MeasureYundongHandler().handle(itemView.getContext(), mFlMessage, bean.businessData.indicator);
                } else if (bean.businessData.metric_type.equals("bg")) {
                    new MeasureXuetangHandler().handle(itemView.getContext(), mFlMessage, bean.businessData.indicator);
                } else if (bean.businessData.metric_type.equals("blood_fat")) {
                    new MeasureXuezhiHandler().handle(itemView.getContext(), mFlMessage, bean.businessData.indicator);
                } else if (bean.businessData.metric_type.equals("body_sign")) {
                    new MeasureYaoweiHandler().handle(itemView.getContext(), mFlMessage, bean.businessData.indicator);
                } else if (bean.businessData.metric_type.equals("bp")) {
                    new MeasureXueYaHandler().handle(itemView.getContext(), mFlMessage, bean.businessData.indicator);
                } else if (bean.businessData.metric_type.equals("sleep")) {
                    mFlMessage.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mFlMessage, View.GONE);
                    mViewBottomLine.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mViewBottomLine, View.GONE);
                } else if (bean.businessData.metric_type.equals("urine_ketone")) {
                    new MeasureNiaotongHandler().handle(itemView.getContext(), mFlMessage, bean.businessData.indicator);
                } else if (bean.businessData.metric_type.equals("posture")) {
                    new MeasureTitaiHandler().handle(itemView.getContext(), mFlMessage, bean.businessData.indicator);
                }

            }
        }
    }


    /**
     * Converts dp to pixels by rounding to the nearest pixel; for example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
