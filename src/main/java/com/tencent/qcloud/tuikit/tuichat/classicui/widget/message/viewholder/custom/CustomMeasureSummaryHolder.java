/*
 * Renders a daily measurement summary: a title plus tiles for water, walk, cgm and meal_checkin,
 * each read from the loosely typed family_data map. Each tile takes an optional title and message
 * string from its nested map; a missing or non-map entry shows 暂未记录 or hides the tile. Taps on the
 * water, walk and cgm tiles post an ImOpenUrlEvent through jumpToHistory, which builds a
 * measurement-record URL with the patient id and stored token. The diet tile goes through
 * openFamilyManagement, using a link from the message or TUIChatService's fallback.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomMeasureSummaryMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.SharePreUtils;
import com.prinozo.libcommon.bean.ImOpenUrlEvent;
import com.prinozo.libcommon.network.GlobalUrl;

import java.util.Collections;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class CustomMeasureSummaryHolder extends MessageContentHolder {

    private TextView mTvTitle;

    private ViewGroup mVgXuetang;  // 血糖（cgm）
    private ViewGroup mVgYinshui;  // 饮水（water）
    private ViewGroup mVgBushu;    // 步数（walk）
    private TextView  mTvYinshuiTitle;
    private TextView  mTvYinshuiDesc;
    private TextView  mTvBushuTitle;
    private TextView  mTvBushuDesc;
    private TextView  mTvXuetangTitle;
    private TextView  mTvXuetangDesc;

    private ViewGroup mVgDiet;  // 饮食打卡（meal_checkin）
    private TextView  mTvDietTitle;
    private TextView  mTvDietDesc;

    public CustomMeasureSummaryHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mVgXuetang = itemView.findViewById(R.id.ll_xuetang);
        mVgYinshui = itemView.findViewById(R.id.ll_yinshui);
        mVgBushu = itemView.findViewById(R.id.ll_bushu);
        mTvYinshuiTitle = itemView.findViewById(R.id.tv_yinshui);
        mTvYinshuiDesc = itemView.findViewById(R.id.tv_yinshui_desc);
        mTvBushuTitle = itemView.findViewById(R.id.tv_bushu);
        mTvBushuDesc = itemView.findViewById(R.id.tv_bushu_desc);
        mTvXuetangTitle = itemView.findViewById(R.id.tv_xuetang);
        mTvXuetangDesc = itemView.findViewById(R.id.tv_xuetang_desc);

        mVgDiet = itemView.findViewById(R.id.ll_diet);
        mTvDietTitle = itemView.findViewById(R.id.tv_diet);
        mTvDietDesc = itemView.findViewById(R.id.tv_diet_desc);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_holder_custom_measure_summary;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomMeasureSummaryMessageBean) {
            CustomMeasureSummaryMessageBean.Bean bean = ((CustomMeasureSummaryMessageBean) msg).bean;
            if (bean != null && bean.businessData != null) {
                mTvTitle.setText(bean.businessData.title);
                // The values are plain Objects. Every read below checks its type with instanceof,
                // so an entry of the wrong type is treated like a missing one.
                Map<String, Object> map = bean.businessData.family_data;
                if(map == null) {
                    // A null map is swapped for an empty one, so every get below returns null and
                    // each tile falls into its placeholder or hidden branch.
                    map = Collections.emptyMap();
                }

                // 饮水
                mTvYinshuiDesc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvYinshuiDesc, View.GONE);
                Object yinshui = map.get("water");
                if(yinshui instanceof Map) {
                    Map<?, ?> yinshuiMap = (Map<?, ?>) yinshui;
                    Object yinshuiTitle = yinshuiMap.get("title");
                    Object yinshuiDesc = yinshuiMap.get("message");
                    // A title that is present but not a String leaves the previous text in place.
                    // Only a missing or non-map water entry resets it to 暂未记录.
                    if(yinshuiTitle instanceof String) {
                        mTvYinshuiTitle.setText((String) yinshuiTitle);
                    }
                    if(yinshuiDesc instanceof String) {
                        mTvYinshuiDesc.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mTvYinshuiDesc, View.VISIBLE);
                        mTvYinshuiDesc.setText((String) yinshuiDesc);
                    }
                } else {
                    mTvYinshuiTitle.setText("暂未记录");
                }
                // The listener is set whether or not water data exists, so an empty tile still
                // opens the water history. user_id is read from the captured bean when the tap
                // happens.
                mVgYinshui.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    jumpToHistory("water", bean.businessData.user_id);
                });

                // 步数
                mTvBushuDesc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvBushuDesc, View.GONE);
                Object bushu = map.get("walk");
                if(bushu instanceof Map) {
                    Map<?, ?> bushuMap = (Map<?, ?>) bushu;
                    Object bushuTitle = bushuMap.get("title");
                    Object bushuDesc = bushuMap.get("message");
                    if(bushuTitle instanceof String) {
                        mTvBushuTitle.setText((String) bushuTitle);
                    }
                    if(bushuDesc instanceof String) {
                        mTvBushuDesc.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mTvBushuDesc, View.VISIBLE);
                        mTvBushuDesc.setText((String) bushuDesc);
                    }
                } else {
                    mTvBushuTitle.setText("暂未记录");
                }
                mVgBushu.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    // The history uses active=step here, while the map key is walk.
                    jumpToHistory("step", bean.businessData.user_id);
                });

                // 血糖
                Object xuetang = map.get("cgm");
                mTvXuetangDesc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvXuetangDesc, View.GONE);
                if(xuetang instanceof Map) {
                    mVgXuetang.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mVgXuetang, View.VISIBLE);
                    Map<?, ?> xuetangMap = (Map<?, ?>) xuetang;
                    Object xuetangTitle = xuetangMap.get("title");
                    Object xuetangDesc = xuetangMap.get("message");
                    if(xuetangTitle instanceof String) {
                        mTvXuetangTitle.setText((String) xuetangTitle);
                    }
                    if(xuetangDesc instanceof String) {
                        mTvXuetangDesc.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mTvXuetangDesc, View.VISIBLE);
                        mTvXuetangDesc.setText((String) xuetangDesc);
                    }
                    mVgXuetang.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        jumpToHistory("cgm", bean.businessData.user_id);
                    });
                } else {
                    mVgXuetang.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mVgXuetang, View.GONE);
                }

                // 饮食记录
                mTvDietTitle.setText("暂未记录");
                mTvDietDesc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvDietDesc, View.GONE);
                Object mealObj = map.get("meal_checkin");
                if (mealObj instanceof Map<?, ?>) {
                    Map<?, ?> mealMap = (Map<?, ?>) mealObj;
                    Object mealTitle = mealMap.get("title");
                    Object mealDesc = mealMap.get("message");
                    if (mealTitle instanceof String) {
                        String t = (String) mealTitle;
                        if (!TextUtils.isEmpty(t)) {
                            mTvDietTitle.setText(t);
                        }
                    }
                    if (mealDesc instanceof String) {
                        String d = (String) mealDesc;
                        if (!TextUtils.isEmpty(d)) {
                            mTvDietDesc.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mTvDietDesc, View.VISIBLE);
                            mTvDietDesc.setText(d);
                        }
                    }
                }
                // 点击跳转到“居家管理记录”，优先使用消息中的链接
                mVgDiet.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mVgDiet, View.VISIBLE);
                mVgDiet.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    String jumpUrl = null;
                    // The first non-empty String among link, url and jump_url is taken. For
                    // example, link "" and url "u" give "u". If none is found, jumpUrl stays null
                    // and TUIChatService.getFamilyManagementUrl() is used instead.
                    if (mealObj instanceof Map) {
                        Map<?, ?> mealMap = (Map<?, ?>) mealObj;
                        Object j = mealMap.get("link");
                        if (!(j instanceof String) || TextUtils.isEmpty((String) j)) {
                            j = mealMap.get("url");
                        }
                        if (!(j instanceof String) || TextUtils.isEmpty((String) j)) {
                            j = mealMap.get("jump_url");
                        }
                        if (j instanceof String) {
                            jumpUrl = (String) j;
                        }
                    }
                    openFamilyManagement(TextUtils.isEmpty(jumpUrl) ? TUIChatService.getFamilyManagementUrl() : jumpUrl);
                });
            }
        }
    }

    // 跳转居家管理记录
    private void openFamilyManagement(String url) {
        // When both the message link and the fallback are empty, nothing is posted and the tap
        // does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImOpenUrlEvent event = new ImOpenUrlEvent();
        event.url = url;
        event.title = "居家管理记录";
        EventBus.getDefault().post(event);
    }
    // 测量历史
    private void jumpToHistory(String active, int patientId) {
        // Built by plain concatenation. For example, active "cgm" and patientId 42 give
        // SERVICE2_URL +
        // "/docWorkRoom/measurementRecord?source=docApp&active=cgm&patient_id=42&authorization=" +
        // token + "&is_patient_platform=0".
        String url = GlobalUrl.SERVICE2_URL + "/docWorkRoom/measurementRecord?" +
                "source=docApp&active=" + active +
                "&patient_id=" + patientId +
                "&authorization="
                + SharePreUtils.getToken(TUIChatService.getAppContext())
                + "&is_patient_platform=0";
        ImOpenUrlEvent event = new ImOpenUrlEvent();
        event.url = url;
        event.title = "测量历史记录";
        EventBus.getDefault().post(event);
    }

}
