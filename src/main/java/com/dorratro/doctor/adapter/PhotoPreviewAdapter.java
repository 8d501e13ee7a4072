/*
 * Pages through image paths in a ViewPager, one image per page loaded with Glide. instantiateItem
 * inflates and attaches a page and returns that view as its key, isViewFromObject matches pages by
 * that identity, and destroyItem detaches the same view.
 */
package com.dorratro.doctor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PhotoPreviewAdapter extends PagerAdapter {
    private List<String> data;

    private boolean isFromLicense = true;

    public PhotoPreviewAdapter(List<String> list){
        data = list;
    }

    public PhotoPreviewAdapter(List<String> list,boolean isFromLicense){
        data = list;
        this.isFromLicense = isFromLicense;
    }


    @Override
    public int getCount() {
        // With isFromLicense true, the default of the one-argument constructor, the last path is
        // left out: four paths give three pages.
        if(isFromLicense){
            return data != null ? data.size() - 1 : 0;
        }else{
            return data != null ? data.size() : 0;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the view is added once, by the explicit addView below.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_photo_preview, container, false);
        ImageView iv = view.findViewById(com.tencent.qcloud.tuikit.tuigroup.R.id.iv);
        // Each path is turned into a full address by Session before loading; the zero radius and
        // margin leave the corners square, and dontAnimate skips the fade-in.
        Glide.with(container.getContext())
                .load(Session.getInstance().getResourceBaseUrl(data.get(position)))
                .transform(new RoundedCornersTransformation(0, 0))
                .dontAnimate()
                .into(iv);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
