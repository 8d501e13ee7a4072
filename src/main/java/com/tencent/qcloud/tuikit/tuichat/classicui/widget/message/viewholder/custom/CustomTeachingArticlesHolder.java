/*
 * Renders a teaching-article chat message in one of two layouts and opens it when tapped. The
 * constructor looks up every child view once. `layoutVariableViews` then picks the video layout or
 * the article layout from the bean's article type string. Each branch sets visibility, padding,
 * background and margins on views that the other branch also changes, because a recycled holder
 * keeps whatever the previous bind left behind. The click listener repeats the same type test to
 * choose the destination: a video player activity or `CommonWebActivity`.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customteachingarticles.CustomTeachingArticlesMessageBean;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.page.activity.CommonWebActivity;
import com.prinozo.libcommon.utils.CommonUtil;

public class CustomTeachingArticlesHolder extends MessageContentHolder {

    public static final String TAG = "CustomTeachingArticlesHolder";

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_source;
    private TextView tv_line1;
    private TextView tv_line2;
    private View rl_cover;
    private View rl_video_cover;
    private ImageView iv;
    private ImageView iv_video;
    /**
     * `tv_line1`, `rl_cover`, `rl_video_cover`, `iv`, `iv_video` and `iv_play_icon` are
     * null-checked before every use below, so a layout without them still binds; `tv_title` and
     * `tv_content` are used unchecked and must exist.
     */
    private ImageView iv_play_icon;

    public CustomTeachingArticlesHolder(View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_source = (TextView) itemView.findViewById(R.id.tv_source);
        tv_line1 = (TextView) itemView.findViewById(R.id.tv_line1);
        tv_line2 = (TextView) itemView.findViewById(R.id.tv_line2);
        rl_cover = itemView.findViewById(R.id.rl_cover);
        rl_video_cover = itemView.findViewById(R.id.rl_video_cover);
        iv = (ImageView) itemView.findViewById(R.id.iv);
        iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        iv_play_icon = (ImageView) itemView.findViewById(R.id.iv_play_icon);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.article_custom_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Messages of any other bean type leave the views exactly as the previous bind set them.
        if (!(msg instanceof CustomTeachingArticlesMessageBean)) {
            return;
        }
        CustomTeachingArticlesMessageBean bean = (CustomTeachingArticlesMessageBean) msg;

        tv_title.setText(bean.getArticleTypeStr());
        tv_content.setText(bean.getArticleTitleStr());
        // The source line is hidden in both branches, so nothing below ever shows it.
        tv_source.setVisibility(View.GONE);

        String title = bean.getArticleTypeStr();
        // A null or empty type counts as video, as do the two literal type strings. The click
        // handler repeats this test, so a change here must be copied there or taps will open the
        // wrong screen.
        if (TextUtils.isEmpty(title) || "视频".equals(title) || "推荐视频".equals(title)) { //视频类型
            tv_title.setVisibility(View.VISIBLE);
            if (tv_line1 != null) tv_line1.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            if (rl_cover != null) rl_cover.setVisibility(View.GONE);
            if (rl_video_cover != null) rl_video_cover.setVisibility(View.VISIBLE);
            // The chat bubble's own background and padding are removed, and the rounded white card
            // built below on the title's parent takes their place.
            setMessageBubbleBackground(null);
            setMessageBubbleZeroPadding();

            // The title's direct parent is the container being styled, so `tv_title` must sit
            // directly inside the card container. The `else` branch resets this same padding and
            // background.
            View view = (View) tv_title.getParent();
            view.setPadding(0,0,0,0);
            GradientDrawable bgDraw = new GradientDrawable();
            bgDraw.setCornerRadius(ScreenUtil.dip2px(8));
            bgDraw.setColor(Color.WHITE);
            view.setBackground(bgDraw);

            // This cast requires the parent layout to produce `MarginLayoutParams`; otherwise it
            // throws `ClassCastException`.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_title.getLayoutParams();
            params.leftMargin = ScreenUtil.dip2px(10);
            params.topMargin = ScreenUtil.dip2px(8);
            tv_title.setLayoutParams(params);


            if (iv_video != null) {
                // The image path is passed through `CommonUtil.getResourceBaseUrl` and drawn with
                // 8dp corners. Both listener methods return false, so Glide still handles the
                // target itself and shows the image or the failure normally.
                GlideEngine.loadCornerImageWithoutPlaceHolder(iv_video, CommonUtil.getResourceBaseUrl(bean.getArticleImageStr()), new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }, ScreenUtil.dip2px(8));
            }
        } else {
            tv_title.setVisibility(View.GONE);
            if (tv_line1 != null) tv_line1.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            // Article titles are capped at three lines, with an ellipsis at the end of the third.
            tv_content.setMaxLines(3);
            tv_content.setEllipsize(TextUtils.TruncateAt.END);
            if (rl_cover != null) rl_cover.setVisibility(View.VISIBLE);
            if (rl_video_cover != null) rl_video_cover.setVisibility(View.GONE);
            if (iv_play_icon != null) iv_play_icon.setVisibility(View.GONE);
            // This restores the bubble padding that the video branch zeroed.
            setMessageBubbleDefaultPadding();

            View view = (View) tv_title.getParent();
            // Sets 8dp horizontal and 10dp vertical padding, clears the white card background, and
            // zeroes the title margins. This undoes every change the video branch made to these
            // views.
            view.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10));
            view.setBackground(null);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_title.getLayoutParams();
            params.leftMargin = 0;
            params.topMargin = 0;
            tv_title.setLayoutParams(params);

            if (iv != null) {
                // Article covers use fit-center scaling with 4dp corners, unlike the 8dp corner
                // crop used for video covers.
                GlideEngine.loadFitCenterCornerImageWithoutPlaceHolder(iv, CommonUtil.getResourceBaseUrl(bean.getArticleImageStr()), new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        },
                        ScreenUtil.dip2px(4));
            }
        }
        // A new listener replaces the old one on each bind and captures this bind's bean, so a tap
        // always acts on the message currently shown.
        msgContentFrame.setClickable(true);
        msgContentFrame.setOnClickListener(v -> {
            String title1 = bean.getArticleTypeStr();
            if (TextUtils.isEmpty(title1) || "视频".equals(title1) || "推荐视频".equals(title1)) { //视频类型

                Intent intent = new Intent();
                // The target activity is named only by a string, so the compiler cannot check it;
                // if no such activity exists in the app, `startActivity` throws
                // `ActivityNotFoundException`. The link is passed through unchanged.
                intent.setClassName(TUIChatService.getAppContext(), "com.dorratro.studio.ui.activity.VideoPlayActivity");
                intent.putExtra("url", bean.getArticleLink());
                intent.putExtra("title", bean.getArticleTitleStr());
                // The activity is started from the application context, not an Activity, so
                // Android requires `FLAG_ACTIVITY_NEW_TASK`.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
            } else {
                Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
                String url = bean.getArticleLink();
                // Any non-empty link not starting with "http" (which also covers "https") counts
                // as relative. For example, "article/1" becomes the rewritten service base plus
                // "/article/1", and "/article/1" gets no second slash.
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    // `String.replace` swaps every occurrence of "doc-api", not only the first.
                    String docApi = GlobalUrl.SERVICE_URL.replace("doc-api", "api");
                    url = docApi + (url.startsWith("/") ? url : "/" + url);
                }

                intent.putExtra("url", url);
                // The page title is a fixed literal string, not the article's own title.
                intent.putExtra("title", "患教文章");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
            }
        });

    }
}
