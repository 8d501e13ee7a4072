/*
 * Shows the workbench banner carousel and handles taps on it. A caller builds it with a container
 * view and a Banner widget, switches the container on or off with show, and passes server banners
 * to update. update turns them into HomeBanner.DataBean items in mDataBeans, sets up a new
 * image-only adapter, a circle indicator and a click listener, and then starts the carousel. The
 * adapter and the listener read the same list, so a tapped position points at the item bound
 * there. Tapping an item that has a link sends two GrowingIO events and opens WebActivity through
 * JumpHelper.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.WebActivity;
import com.dorratro.doctor.entity.HomeBanner;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkbenchBannerView {

    /**
     * Container whose visibility show() changes; its Context also builds and launches the
     * WebActivity intent.
     */
    private View mRootView;
    private Banner mBanner;
    /**
     * Converted items. update refills this one list in place and gives it to the new adapter, and
     * the click listener looks up tapped items in it by position.
     */
    private List<HomeBanner.DataBean> mDataBeans = new ArrayList<>();

    /**
     * Holder for one carousel page, inflated from item_banner_image_title; only the image view is
     * used.
     */
    private static class BannerItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        static BannerItemViewHolder create(ViewGroup parent) {
            // Inflates without attaching to parent, because the RecyclerView inside the banner
            // attaches the item view itself.
            return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image_title, parent, false));
        }

        public BannerItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            View bannerTitle = itemView.findViewById(R.id.bannerTitle);
            // Hides the title so each page shows only the picture; the VdsAgent call reports the
            // same change to GrowingIO.
            bannerTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bannerTitle, View.GONE);
        }
    }

    private static class BannerItemAdapter extends BannerAdapter<HomeBanner.DataBean, BannerItemViewHolder> {

        public BannerItemAdapter(List<HomeBanner.DataBean> datas) {
            super(datas);
        }

        @Override
        public BannerItemViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return BannerItemViewHolder.create(parent);
        }

        @Override
        public void onBindView(BannerItemViewHolder holder, HomeBanner.DataBean data, int position, int size) {
            Glide.with(holder.imageView.getContext()).load(data.getPic()).into(holder.imageView);
        }
    }

    public WorkbenchBannerView(View rootView, Banner banner) {
        mRootView = rootView;
        mBanner = banner;
    }

    public void show(boolean show) {
        // true gives VISIBLE and false gives GONE, so a hidden banner takes no layout space.
        int visibility = show ? View.VISIBLE : View.GONE;
        mRootView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mRootView, visibility);
    }

    public void update(List<WorkbenchBanner.DataBean.Banner> banners) {
        // A null or empty list changes nothing: the previous items, adapter and listener stay in
        // place.
        if (null != banners && banners.size() > 0) {
            // Clearing first drops items from an earlier call, so indexes for the new list start
            // at 0.
            mDataBeans.clear();
           for(WorkbenchBanner.DataBean.Banner banner : banners) {
               HomeBanner.DataBean item = new HomeBanner.DataBean();
               item.setPic(banner.banner);
               item.setLink(banner.jumpUrl);
               item.setTitle(banner.title);
               item.setId(banner.id);
               // share is copied as received; only the value 1 later becomes a shareable page.
               item.can_share = banner.share;
               mDataBeans.add(item);
           }
            // Every non-empty call builds a new adapter, indicator and listener instead of
            // updating the existing ones.
            mBanner.setAdapter(new BannerItemAdapter(mDataBeans));
            mBanner.setIndicator(new CircleIndicator(mBanner.getContext()));
            mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            // The last argument converts 12 dp to pixels with BannerUtils.dp2px.
            mBanner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
            mBanner.setOnBannerListener((data, position) -> {
                // Looks the item up by position in mDataBeans and does not use the data argument;
                // the two match because the adapter was given this same list.
                HomeBanner.DataBean thisBanner = mDataBeans.get(position);
                // Items with a null or empty link are not tracked and do not open anything.
                if (thisBanner.getLink() != null && !thisBanner.getLink().isEmpty()) {
                    GrowingIO instance = GrowingIO.getInstance();
                    // The first event carries the id, title and link built by getGioDesc.
                    instance.track("banner_click", getGioDesc(thisBanner));
                    /**圈选属性埋点**/
                    JSONObject bannerGio = new JSONObject();
                    try {
                        // Concatenating with an empty string turns the int id into text, so id 42
                        // is sent as "42".
                        bannerGio.put("banner_id", "" + thisBanner.getId());
                        bannerGio.put("project_name", "工作台");
                        bannerGio.put("project_id", "-1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    instance.track("banner", bannerGio);
                    Intent intent = new Intent(mRootView.getContext(), WebActivity.class);
                    Map<String, String> map = new HashMap<>();
                    intent.putExtra("url", mDataBeans.get(position).getLink());
                    // can_share 1 gives true; 2 or any other value gives false.
                    intent.putExtra("share", mDataBeans.get(position).can_share == 1);
                    intent.putExtra("title", mDataBeans.get(position).getTitle());
                    JumpHelper.jump(mRootView.getContext(), intent, false);
                }
            });
            // Called only after the adapter, indicator and listener are all set.
            mBanner.start();
        }
    }

    /**
     * Builds the banner_click payload: the id as text, plus the title and link as stored. With
     * org.json, put with a null value leaves that key out, so a null title is simply missing.
     */
    private JSONObject getGioDesc(HomeBanner.DataBean bannerItem) {
        JSONObject bannerGio = new JSONObject();
        try {
            bannerGio.put("banner_id", "" + bannerItem.getId());
            bannerGio.put("banner_title", bannerItem.getTitle());
            bannerGio.put("banner_link", bannerItem.getLink());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerGio;
    }
}
