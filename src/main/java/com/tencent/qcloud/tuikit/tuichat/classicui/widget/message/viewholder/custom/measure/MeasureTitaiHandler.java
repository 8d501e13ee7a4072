/*
 * Renders the posture body: up to three photos, frontal, lateral and dorsal full-body, each with a
 * caption, in a horizontal RecyclerView. mImages and mTexts are parallel lists indexed by adapter
 * position. The adapter has no data of its own and reads these lists directly. mImageArray copies
 * the images for the viewer, so tapping any photo opens the viewer on all of them, starting at
 * index 0.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.ImageViewerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeasureTitaiHandler {

    private RecyclerView mRecyclerView;
    private List<String> mImages = new ArrayList<>();
    /**
     * Each caption sits at the same index as its image in mImages, and onBindViewHolder reads both
     * lists with one position.
     */
    private List<String> mTexts = new ArrayList<>();
    private ItemAdapter mAdapter;
    /**
     * Built only after the lists are complete, and shared by every item's click handler.
     */
    private String[] mImageArray;

    public void handle(Context context, ViewGroup mFlMessage, Map<String, Object> indicator) {
        View view4 = LayoutInflater.from(context).inflate(R.layout.message_holder_custom_measure_titai, mFlMessage, true);
        mRecyclerView = view4.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mAdapter = new ItemAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mImages.clear();
        // Each key adds an image and caption only when a url is found, always in the order front,
        // side, back. For example, when the frontal photo is missing, the side photo takes
        // position 0.
        String tizhong = getImagePath(indicator, "FrontalPosturalImage");
        if (!TextUtils.isEmpty(tizhong)) {
            mImages.add(tizhong);
            mTexts.add("正面照");
        }
        String BMI = getImagePath(indicator, "LateralPosturalImage");
        if (!TextUtils.isEmpty(BMI)) {
            mImages.add(BMI);
            mTexts.add("侧面照");
        }
        String lastValue = getImagePath(indicator, "DorsalFull-BodyPosturalImage");
        if (!TextUtils.isEmpty(lastValue)) {
            mImages.add(lastValue);
            mTexts.add("背面全身照");
        }
        // Copies the list into an array because ImageViewerDialog is handed a String array.
        mImageArray = new String[mImages.size()];
        for (int i = 0; i < mImages.size(); i++) {
            mImageArray[i] = mImages.get(i);
        }
        // Refreshes the whole list once, after both lists and the array are final.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Follows the path indicator key, then value (a List), then its first element (a Map), then
     * url. It returns null at any mismatch, including a url that is not a String;
     * TextUtils.isEmpty treats that null as empty.
     */
    private String getImagePath(Map<String, Object> indicator, String key) {
        Object order = indicator.get(key);
        if (order instanceof Map) {
            Object value = ((Map) order).get("value");
            if (value instanceof List) {
                List<Object> response = (List<Object>) value;
                if (response.size() > 0) {
                    Object obj = response.get(0);
                    if (obj instanceof Map) {
                        Object url = ((Map) obj).get("url");
                        if (url instanceof String) {
                            return (String) url;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same nearest-pixel rounding as the other handlers; here it sets the 10 dp corner radius.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView tv;
        private TextView tvText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.iv_content);
            tvText = itemView.findViewById(R.id.tv_desc);
        }

        /**
         * Loads the image with crop then rounded corners, and sets caption m below it. A tap opens
         * the viewer on mImageArray at index 0, which requires the view's context to be an
         * Activity.
         */
        public void setString(String s, String m) {
            Glide.with(TUILogin.getAppContext())
                    .load(s)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dip2px(TUILogin.getAppContext(), 10))))
                    .into(tv);
            itemView.setOnClickListener(
                    view -> {
                        VdsAgent.lambdaOnClick(view);
                        ImageViewerDialog dialog = new ImageViewerDialog((Activity) view.getContext(), mImageArray, 0);
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                    });
            tvText.setText(m);
        }
    }

    /**
     * Holds no list of its own; both binding and counting read the enclosing handler's fields.
     */
    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_titai, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MeasureTitaiHandler.ItemViewHolder) {
                ((MeasureTitaiHandler.ItemViewHolder) holder).setString(mImages.get(position), mTexts.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from mImages alone, so it relies on mTexts holding at least as many
            // entries.
            return mImages == null ? 0 : mImages.size();
        }
    }

}
