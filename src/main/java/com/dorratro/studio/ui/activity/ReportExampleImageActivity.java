/*
 * Shows a fixed sample image for a daily, weekly or monthly report, chosen by the integer
 * "reportType" intent extra. initEventAndData sets the matching title, appends the matching file
 * name to the shared base URL, and hands the result to Glide, which loads it into the single
 * ImageView at full size with caching off.
 */
package com.dorratro.studio.ui.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.view.TitlebarView;

/**
 * 报告示例图片页面
 * 按 reportType 展示对应图片：1=日报 2=周报 3=月报（静态图，不使用 WebView）
 */
public class ReportExampleImageActivity extends BaseNewActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_report_example_image;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        // A missing extra falls back to 1, so callers that pass nothing get the daily sample.
        int reportType = getIntent().getIntExtra("reportType", 1);
        TitlebarView titlebar = findViewById(R.id.titlebar_view);
        ImageView ivExample = findViewById(R.id.iv_example);
        String imageUrl;
        if (reportType == 1) {
            if (titlebar != null) titlebar.setTitle("日报示例图");
            imageUrl = GlobalUrl.REPORT_SAMPLE_IMG_BASE_URL + "ai_health_report_daily_sample.png";
        } else if (reportType == 2) {
            if (titlebar != null) titlebar.setTitle("周报示例图");
            imageUrl = GlobalUrl.REPORT_SAMPLE_IMG_BASE_URL + "ai_health_report_week_sample.png";
        } else if (reportType == 3) {
            if (titlebar != null) titlebar.setTitle("月报示例图");
            imageUrl = GlobalUrl.REPORT_SAMPLE_IMG_BASE_URL + "ai_health_report_month_sample.png";
        } else {
            // Any other type leaves the title as the layout set it and gives Glide no image file
            // name.
            imageUrl = "";
        }
        // 禁用内存和磁盘缓存，按原图尺寸加载
        Glide.with(this)
                .load(imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(ivExample);
    }
}
