/*
 * Drives the carousel section of the patient management screen. update turns the server's banner
 * records into HomeBanner.DataBean items, installs a fresh BannerItemAdapter, sets up the
 * indicator and click handling, then starts the Banner. Tapping an item that has a link sends two
 * GrowingIO events and opens the link in WebActivity through JumpHelper. show toggles the
 * section's root view, not the Banner alone. The click listener looks items up in mDataBeans by
 * position, so that list and the adapter's items must stay in the same order.
 */
package com.dorratro.studio.ui.fragment.patientmanage;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.dorratro.studio.ui.fragment.patientmanage.model.PatientManageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewBanner {

    /**
     * Container toggled by show; it also supplies the Context used to start WebActivity.
     */
    private View mRootView;
    private Banner mBanner;
    /**
     * Items converted by the latest non-empty update; cleared and refilled on each such call and
     * indexed by click position.
     */
    private List<HomeBanner.DataBean> mDataBeans = new ArrayList<>();

    public ViewBanner(View view, Banner banner) {
        mRootView = view;
        mBanner = banner;
    }

    public void show(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mRootView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mRootView, visibility);
    }

    public void update(List<PatientManageInfo.DataBean.Banner> records, String projectName, String projectId) {
        // A null or empty list returns before anything is cleared, so the banners already shown
        // stay in place.
        if (records == null || records.size() <= 0) {
            return;
        }

        mDataBeans.clear();

        for (PatientManageInfo.DataBean.Banner in : records) {
            HomeBanner.DataBean inOut = new HomeBanner.DataBean();
            inOut.setPic(in.banner);
            inOut.setLink(in.jumpUrl);
            inOut.setTitle(in.title);
            inOut.setId(in.id);
            inOut.can_share = in.share;
            mDataBeans.add(inOut);
        }

        // A new adapter and listener are installed on every update, so the listener always uses
        // this call's projectName and projectId.
        mBanner.setAdapter(new BannerItemAdapter(mDataBeans));
        mBanner.setIndicator(new CircleIndicator(mBanner.getContext()));
        mBanner.setIndicatorGravity(1);
        mBanner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
        mBanner.setOnBannerListener((data, position) -> {
            final HomeBanner.DataBean bean = mDataBeans.get(position);
            // Items without a link (null or empty) are neither tracked nor opened.
            if (bean.getLink() != null && !bean.getLink().isEmpty()) {
                GrowingIO growingIO = GrowingIO.getInstance();
                // This first event carries the item's id, title and link; the second one below
                // carries the id with the project name and id.
                growingIO.track("banner_click", getGioDesc(bean));
                JSONObject jsonObject = new JSONObject();
                try {
                    // Concatenating with an empty string sends the id as a JSON string rather than
                    // a number.
                    jsonObject.put("banner_id", "" + bean.getId());
                    jsonObject.put("project_name", projectName);
                    jsonObject.put("project_id", projectId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                growingIO.track("banner", jsonObject);
                Intent intent = new Intent(mRootView.getContext(), WebActivity.class);
                Map<String, String> mHeaders = new HashMap<>();
                intent.putExtra("url", mDataBeans.get(position).getLink());
                // WebActivity gets the share flag as a boolean, which is true only when can_share
                // equals 1.
                intent.putExtra("share", mDataBeans.get(position).can_share == 1);
                intent.putExtra("title", mDataBeans.get(position).getTitle());
                JumpHelper.jump(mRootView.getContext(), intent, false);
            }
        });
        mBanner.start();
    }

    /**
     * Builds the payload for the banner_click event; a JSONException is only printed, so a partly
     * filled object is still returned.
     */
    private JSONObject getGioDesc(HomeBanner.DataBean bannerBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("banner_id", "" + bannerBean.getId());
            jsonObject.put("banner_title", bannerBean.getTitle());
            jsonObject.put("banner_link", bannerBean.getLink());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static class BannerItemAdapter extends BannerAdapter<HomeBanner.DataBean, BannerItemViewHolder> {

        public BannerItemAdapter(List<HomeBanner.DataBean> mDatas) {
            super(mDatas);
        }

        @Override
        public BannerItemViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return BannerItemViewHolder.create(parent);
        }

        @Override
        public void onBindView(BannerItemViewHolder holder, HomeBanner.DataBean data, int position, int size) {
            // Only the picture is loaded here; the holder hides the title view, so data's title is
            // not shown.
            Glide.with(holder.imageView.getContext())
                    .load(data.getPic())
                    .into(holder.imageView);

        }
    }

    private static class BannerItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        static BannerItemViewHolder create(ViewGroup parent) {
            return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image_title, parent, false));
        }

        public BannerItemViewHolder(View view) {
            super(view);
            // The image id comes from the com.lihang library's R class, while the title id comes
            // from the app's own R.
            this.imageView = view.findViewById(com.lihang.R.id.image);
            View titleView = view.findViewById(R.id.bannerTitle);
            // The shared item layout has a title, which this carousel hides on every holder and
            // reports to VdsAgent.
            titleView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleView, View.GONE);
        }
    }
}
