/*
 * Shows a full-screen dialog of swipeable images from a URL array, starting at the given index.
 * `onCreate` builds the pager, the "n/total" indicator, and the close and download buttons. The
 * shared `currentIndex` field is updated on every page change, and the download button saves the
 * image at that index. Each pager page is a fresh `ImageView` loaded with Glide, and tapping it
 * also closes the dialog.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.prinozo.libcommon.utils.DonwloadSaveImg;

public class ImageViewerDialog extends Dialog {

    private ViewPager viewPager;
    private TextView tvIndicator;
    private String[] imageUrls;
    /**
     * Holds the index of the page currently shown; the download button reads it.
     */
    private int currentIndex;

    public ImageViewerDialog(Context context, String[] imageUrls, int currentIndex) {
        // The dialog's appearance comes from the `FullScreenDialog` style resource.
        super(context, R.style.FullScreenDialog);
        this.imageUrls = imageUrls;
        this.currentIndex = currentIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before `setContentView`, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_viewer);
        Window window = this.getWindow();
        if (window != null) {
            // The window size is set after the content view so the dialog fills the screen in both
            // directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        viewPager = findViewById(R.id.vp_images);
        tvIndicator = findViewById(R.id.tv_indicator);

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // The page-change listener is added only after the start page is set, so the indicator is
        // updated here by hand for the first page.
        viewPager.setCurrentItem(currentIndex);
        updateIndicator(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps `currentIndex` in step with swipes so the download saves the image that is
                // actually visible.
                currentIndex = position;
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());


        // 下载按钮的点击事件监听器
        findViewById(R.id.iv_download).setOnClickListener(v -> {
            // 保存当前图片
            if (currentIndex >= 0 && currentIndex < imageUrls.length) {
                // The bounds check above means an index outside the array downloads nothing
                // instead of throwing.
                DonwloadSaveImg.donwloadImg(getContext(), imageUrls[currentIndex]);
            }
        });
    }

    private void updateIndicator(int position) {
        // With 5 URLs at position 1, the indicator shows "2/5". With a single URL (or none), it is
        // hidden, since "1/1" adds nothing.
        if(imageUrls.length>1){
            tvIndicator.setText((position + 1) + "/" + imageUrls.length);
            tvIndicator.setVisibility(View.VISIBLE);
        } else {
            tvIndicator.setVisibility(View.GONE);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new `ImageView`, which `destroyItem` removes again when the page
            // leaves the pager's retained range.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> dismiss());
            Glide.with(getContext()).load(imageUrls[position]).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // `instantiateItem` returns the page view itself as the key, so identity comparison is
            // enough here.
            return view == object;
        }
    }
}
