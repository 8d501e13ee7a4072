/*
 * Binds a custom video message as a poster image at a fixed size. A tap opens
 * `PortraitVideoActivity` with the play URL. A long tap is forwarded to the shared item listener.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomVideoMessageBean;
import com.prinozo.libcommon.page.activity.PortraitVideoActivity;

public class CustomVideoMessageHolder extends MessageContentHolder {

    private View mRootView;
    private ImageView iv;

    /**
     * `DEFAULT_RADIUS` is in dp and is converted by `dip2px`; `DEFAULT_MAX_SIZE` is applied
     * directly as pixels.
     */
    private static final int DEFAULT_RADIUS = 10;
    private static final int DEFAULT_MAX_SIZE = 540;

    public CustomVideoMessageHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.content_image_iv);
        mRootView = itemView.findViewById(R.id.rootview);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_holder_custom_video;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof CustomVideoMessageBean)) {
            return;
        }
        CustomVideoMessageBean bean = (CustomVideoMessageBean)msg;
        CustomVideoMessageBean.Bean customData = bean.bean;
        if (customData == null || customData.businessData == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.width = DEFAULT_MAX_SIZE; // 宽度为 DEFAULT_MAX_SIZE
        // Integer arithmetic gives 540 * 4 / 3 = 720, so the poster is 540 by 720 pixels on every
        // screen density.
        layoutParams.height = DEFAULT_MAX_SIZE * 4 / 3; // 高度为 DEFAULT_MAX_SIZE 的 4/3 倍
        iv.setLayoutParams(layoutParams);

        // The bubble background and padding are removed, so the rounded poster is the whole
        // visible message.
        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();

        // The poster URL is passed as stored, without a base-URL helper. The listener returns
        // false on both paths, so Glide displays the result itself.
        GlideEngine.loadCornerImageWithoutPlaceHolder(iv, customData.businessData.poster,new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }, dip2px(TUILogin.getAppContext(), DEFAULT_RADIUS));

        // 点击播放视频
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play URL is read from the captured `customData` when the view is tapped.
                // Starting from the application context requires the `NEW_TASK` flag.
                Intent intent = new Intent(TUIChatService.getAppContext(), PortraitVideoActivity.class);
                intent.putExtra("url", customData.businessData.playUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
            }
        });

        // 设置长按事件
        mRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    // Returning true consumes the long press, so a normal click does not also
                    // fire. With no listener attached, false is returned and the event continues.
                    onItemClickListener.onMessageLongClick(view, msg);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Converts dp to pixels and rounds to the nearest integer. For example, 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
