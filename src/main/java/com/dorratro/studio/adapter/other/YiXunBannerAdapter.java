/*
 * Shows ad list entries as rounded banner images. Each page is inflated from item_yixun_banner.
 * Its pic value is turned into a full address by the Session singleton before Glide loads it.
 * Binding is the only per-page work; the holder just keeps the image view.
 */
package com.dorratro.studio.adapter.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import android.graphics.Bitmap;
import com.youth.banner.adapter.BannerAdapter;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.zhinengyujing.AdListReturn;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class YiXunBannerAdapter extends BannerAdapter<AdListReturn.DataBean, YiXunBannerAdapter.YiXunBannerImageHolder> {
    public YiXunBannerAdapter(List<AdListReturn.DataBean> datas) {
        super(datas);
    }

    @Override
    public YiXunBannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        YiXunBannerImageHolder holder = new YiXunBannerImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yixun_banner, parent, false));
        return holder;
    }

    @Override
    public void onBindView(YiXunBannerImageHolder holder, AdListReturn.DataBean data, int position, int size) {
        // CenterCrop runs before the rounded corners, so the corners are cut from the already
        // cropped frame. Both values given to RoundedCornersTransformation are 10, radius first
        // and then margin. dontAnimate makes the image appear without a fade.
        Glide.with(holder.imageView.getContext()).load(Session.getInstance().getResourceBaseUrl(data.pic)).transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(10,10))).dontAnimate().into(holder.imageView);
    }

    public class YiXunBannerImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public YiXunBannerImageHolder(View view) {
            super(view);
            imageView = view.findViewById(com.lihang.R.id.image);
        }
    }
}
