/*
 * Renders the urine-ketone body by inflating a layout with a horizontal RecyclerView into the
 * given frame. It shows at most one image: the first url in the value list of the KetoneTestStrips
 * entry. Tapping that image opens ImageViewerDialog with it alone. The handler owns the image
 * list, and the adapter reads that same list object.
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

public class MeasureNiaotongHandler {

    private RecyclerView mRecyclerView;
    /**
     * The adapter receives this exact list through updateData, so it reads the list itself and not
     * a copy.
     */
    private List<String> mImages = new ArrayList<>();
    private ItemAdapter mAdapter;


    /**
     * The indicator map must not be null. Each call inflates a new layout and creates a new
     * adapter, so one instance is expected to serve one bind.
     */
    public void handle(Context context, ViewGroup mFlMessage, Map<String, Object> indicator) {
        View view3 = LayoutInflater.from(context).inflate(R.layout.message_holder_custom_measure_niaotong, mFlMessage, true);
        mRecyclerView = view3.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mAdapter = new ItemAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Cleared before filling so that a second call on the same instance does not keep the
        // previous image.
        mImages.clear();
        // The url is reached along indicator KetoneTestStrips, then value (a List), then its first
        // element (a Map), then url. If any step fails, updateData is never called, mItems stays
        // null, and the list shows zero items.
        Object order = indicator.get("KetoneTestStrips");
        if (order instanceof Map) {
            Object value = ((Map) order).get("value");
            if (value instanceof List) {
                List<Object> response = (List<Object>) value;
                if (response.size() > 0) {
                    Object obj = response.get(0);
                    if (obj instanceof Map) {
                        Object url = ((Map) obj).get("url");
                        if (!TextUtils.isEmpty((String) url)) {
                            mImages.add((String) url);
                            mAdapter.updateData(mImages);
                        }
                    }
                }
            }
        }
    }


    /**
     * Same rounding as the holder's dip2px; here it sets the 10 dp corner radius.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView tv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.iv_content);
        }

        /**
         * Center-crop runs before rounding, so the corners are cut on the final cropped bitmap.
         * The click opens the viewer on a one-element array at index 0. Casting the view's context
         * to Activity requires the list to be hosted in an Activity.
         */
        public void setString(String s) {
            Glide.with(TUILogin.getAppContext())
                    .load(s)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dip2px(TUILogin.getAppContext(), 10))))
                    .into(tv);
            itemView.setOnClickListener(
                    view -> {
                        VdsAgent.lambdaOnClick(view);
                        String[] imgs = {s};
                        ImageViewerDialog dialog = new ImageViewerDialog((Activity) view.getContext(), imgs, 0);
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                    });
        }
    }

    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> mItems;

        /**
         * Keeps the caller's list reference and forces a full rebind, since no finer change
         * information is available.
         */
        public void updateData(List<String> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_niaotong, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).setString(mItems.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 before updateData has been called, while mItems is still null.
            return mItems == null ? 0 : mItems.size();
        }
    }

}
