/*
 * Adapts HomeBanner.DataBean items to banner pages. Each page is inflated from
 * item_banner_image_title, Glide loads the item's pic into the holder's image view, and the item's
 * title goes into the holder's title text view.
 */
package com.dorratro.studio.adapter.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.HomeBanner;

import java.util.List;

public class BannerImageTitleAdapter extends BannerAdapter<HomeBanner.DataBean, BannerImageTitleHolder> {
    public BannerImageTitleAdapter(List<HomeBanner.DataBean> datas) {
        super(datas);
    }

    @Override
    public BannerImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that the banner's RecyclerView can add the page
        // itself.
        BannerImageTitleHolder holder = new BannerImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image_title, parent, false));
        return holder;
    }

    @Override
    public void onBindView(BannerImageTitleHolder holder, HomeBanner.DataBean title, int position, int size) {
        Glide.with(holder.imageView.getContext()).load(title.getPic()).into(holder.imageView);
        holder.title.setText(title.getTitle());
    }
}
