/*
 * Renders a meal check-in completion message: a text, up to three food thumbnails and a link.
 * Binding first hides all three preset image views, then shows and loads one view per entry in
 * data.images; each opens an ImageViewerDialog at its own index. Taps on the image strip, the food
 * view or the whole content frame all go through openLink. openLink appends the stored token to
 * links on the service host and posts an ImOpenUrlEvent on the EventBus. isServiceHost makes the
 * host match case-insensitive.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomMealCheckinFinishMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.SharePreUtils;
import com.prinozo.libcommon.bean.ImOpenUrlEvent;
import com.prinozo.libcommon.network.GlobalUrl;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CustomMealCheckinFinishHolder extends MessageContentHolder {
    public static final String TAG = "CustomMealCheckinFinishHolder";
    private TextView tv_content;
    private ImageView iv_food1, iv_food2, iv_food3;
    private LinearLayout llImages;
    private View vFood;
    /**
     * Filled in the constructor in the fixed order iv_food1, iv_food2, iv_food3, so image index i
     * maps to the i-th view. It never grows, so at most three thumbnails can show.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    public CustomMealCheckinFinishHolder(View itemView) {
        super(itemView);
        tv_content = itemView.findViewById(R.id.tv_content);
        iv_food1 = itemView.findViewById(R.id.iv_food1);
        iv_food2 = itemView.findViewById(R.id.iv_food2);
        iv_food3 = itemView.findViewById(R.id.iv_food3);
        llImages = itemView.findViewById(R.id.ll_images);
        vFood = itemView.findViewById(R.id.v_food);
        imageViews.add(iv_food1);
        imageViews.add(iv_food2);
        imageViews.add(iv_food3);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.meal_checkin_finish_custom_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomMealCheckinFinishMessageBean) {
            tv_content.setText(((CustomMealCheckinFinishMessageBean) msg).getMessage());
            final CustomMealCheckinFinishMessageBean.BusinessData data = ((CustomMealCheckinFinishMessageBean) msg).getData();
            Log.d(TAG, "layoutVariableViews: " + (data != null ? data.link : "null"));
            // 初始化图片列表
            for (ImageView iv : imageViews) {
                // Reset on every bind because holders are recycled. Without it, a message with
                // fewer images would still show thumbnails left from an earlier one.
                iv.setVisibility(View.GONE);
            }
            
            // 加载图片
            if (data != null && data.images != null) {
                // Capped at three because only three views exist. For example, five images show
                // the first three, and tapping the third opens the viewer at index 2 over all
                // five.
                int count = Math.min(data.images.length, 3);
                for (int i = 0; i < count; i++) {
                    ImageView iv = imageViews.get(i);
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(iv.getContext()).load(data.images[i]).into(iv);
                    final int index = i;
                    iv.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        // The view's context is cast to Activity, so the holder must be inflated
                        // with an Activity context.
                        ImageViewerDialog dialog = new ImageViewerDialog((Activity) v.getContext(), data.images, index);
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                    });
                }
            }
            
            // 设置点击事件
            llImages.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                openLink(data);
            });
            vFood.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                openLink(data);
            });
            
            // 设置整个消息项的点击事件
            msgContentFrame.setClickable(true);
            msgContentFrame.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                openLink(data);
            });
        }
    }
    
    /**
     * 打开link链接
     */
    private void openLink(CustomMealCheckinFinishMessageBean.BusinessData data) {
        // Null data, a null link or an empty link is ignored silently.
        if (data != null && data.link != null && !data.link.isEmpty()) {
            try {
                String url = data.link;
                // A link on the same host as GlobalUrl.SERVICE2_URL gets the token from
                // SharePreUtils and is_patient_platform=0 appended with '&'. Links on other hosts
                // are posted unchanged.
                if (isServiceHost(data.link)) {
                    url = data.link + "&authorization="
                            + SharePreUtils.getToken(TUIChatService.getAppContext())
                            + "&is_patient_platform=0";
                }
                ImOpenUrlEvent event = new ImOpenUrlEvent();
                event.url = url;
                event.title = "饮食打卡";
                EventBus.getDefault().post(event);
            } catch (Exception e) {
                Log.e(TAG, "Open link error: " + e.getMessage());
            }
        }
    }

    private static boolean isServiceHost(String link) {
        // A link with no host, such as a relative path, gives null and counts as not matching. So
        // does a SERVICE2_URL without a host.
        String host = Uri.parse(link).getHost();
        String serviceHost = Uri.parse(GlobalUrl.SERVICE2_URL).getHost();
        return host != null && serviceHost != null && host.equalsIgnoreCase(serviceHost);
    }
}
