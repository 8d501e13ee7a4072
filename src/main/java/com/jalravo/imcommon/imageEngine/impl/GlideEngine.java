/*
 * Static helpers that route every image load through Glide, tying view loads to the view's own
 * context.
 */
package com.jalravo.imcommon.imageEngine.impl;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuicore.TUIConfig;

import java.util.concurrent.ExecutionException;

/**
 * The app's image loads through Glide: plain and round (head) images into views, and a bitmap
 * fetched synchronously (call it off the main thread).
 */
public class GlideEngine {

    public static void loadImage(ImageView imageView, Object uri) {
        // A null view turns the call into a no-op instead of a crash.
        if (imageView == null) {
            return;
        }
        // Bound to the view's context, so Glide drops the request when that screen ends.
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }

    public static void loadCircleHead(ImageView imageView, Object uri) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(uri).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Blocks until the image is loaded, at most size x size pixels (Target.SIZE_ORIGINAL keeps it whole). */
    public static Bitmap loadBitmap(Object uri, int size) throws InterruptedException, ExecutionException {
        // Uses the application context, so the load outlives any screen; get() throws
        // ExecutionException when the load fails and InterruptedException when the waiting thread
        // is interrupted.
        return Glide.with(TUIConfig.getAppContext()).asBitmap().load(uri).submit(size, size).get();
    }
}
