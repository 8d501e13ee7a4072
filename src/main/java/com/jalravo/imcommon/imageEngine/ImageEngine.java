/*
 * Declares a pluggable image loader whose methods each draw the image at a Uri into an ImageView:
 * thumbnail methods take one resize value plus a placeholder Drawable, full-image methods take
 * separate X and Y sizes.
 */
package com.jalravo.imcommon.imageEngine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    //显示图片
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
    //显示图片
    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /**
     * Tells callers whether this engine can animate GIFs, alongside the separate GIF loading
     * methods above.
     */
    boolean supportAnimatedGif();
}
