/*
 * Shows BannerReturn ads as banner pages with a page counter. onCreateHolder inflates
 * item_banner_image_title_num into a BannerViewHolder. onBindView then loads the ad image with
 * Glide and writes the one-based position over the page count supplied by the banner.
 */
package com.dorratro.studio.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.metab.BannerReturn;

import java.util.List;

public class BannerImageTitleNumAdapter extends BannerAdapter<BannerReturn.DataBean.AdsBean, BannerImageTitleNumAdapter.BannerViewHolder> {

    public BannerImageTitleNumAdapter(List<BannerReturn.DataBean.AdsBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image_title_num, parent, false);
        return new BannerViewHolder(itemView);
    }

    @Override
    public void onBindView(BannerImageTitleNumAdapter.BannerViewHolder holder, BannerReturn.DataBean.AdsBean title, int position, int pageCount) {

        Glide.with(holder.imageView.getContext()).load(title.getImage()).into(holder.imageView);
        // Position is zero-based, so one is added: with five pages the first reads 1/5 and the
        // last reads 5/5.
        holder.numIndicator.setText((position + 1) + "/" + pageCount);
    }

    /**
     * Looks up the page's views once when it is inflated, so binding a recycled page does no view
     * lookups.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title,numIndicator;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(com.lihang.R.id.image);
            numIndicator = view.findViewById(R.id.numIndicator);
        }
    }
}
