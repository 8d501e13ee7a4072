/*
 * A Glide-backed adapter that layouts reach through the circleImageUrl binding attribute.
 */
package com.dorratro.doctor.utils;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorratro.doctor.R;

/**
 * Binding adapters the data-binding layouts call.
 */
public class CustomBindAdapter {

    /**
     * Loads the image at url into the view cropped to a circle; a missing or failed image shows the
     * default head.
     */
    @BindingAdapter("circleImageUrl")
    public static void circleImageUrl(ImageView view, String url) {
        // Glide ties the request to the lifecycle of the view's Context. Loading into the view
        // cancels any earlier request for it, so a recycled row never shows the previous image.
        // The placeholder shows while loading.
        Glide.with(view.getContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.ic_wrong_head)
                .error(R.mipmap.ic_wrong_head)
                .into(view);
    }
}
