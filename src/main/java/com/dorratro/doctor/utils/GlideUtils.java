/*
 * Builds Glide image requests for ImageViews from resource ids or any model Glide accepts, such as
 * URLs or files. Each overload fixes a combination of crop mode, rounded-corner radius,
 * placeholder and error drawables, decode size and pixel format. The corner argument is in dp and
 * is converted to pixels by Utils.dp2px before it reaches RoundedCornersTransformation, whose
 * second argument is a zero margin. Shorter overloads delegate to longer ones with the shared
 * loading and error drawables. Every request starts with Glide.with(context), so the request
 * follows that context's lifecycle.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorratro.doctor.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {
    /**
     * Decodes the resource as an animated GIF, so a resource that is not GIF data fails to load.
     */
    public static void loadResGifImage(Context context, ImageView imageView, Integer res) {
        Glide.with(context)
                .asGif()
                .load(res)
                .into(imageView);
    }

    public static void loadResImage(Context context, ImageView imageView, Integer res, int corner) {
        // CenterCrop runs before the corner transformation, so the corners are rounded on the
        // already cropped image and line up with the view's edges; in the other order, the crop
        // would cut the rounded corners away.
        RequestOptions myOptions = new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new RoundedCornersTransformation(Utils.dp2px(context, corner), 0));
        Glide.with(context)
                .load(res)
                .apply(myOptions)
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, Object res, int corner) {
        loadImage(context, imageView, res, corner, null);
    }

    /**
     * Uses the same crop and corners as loadResImage, plus the shared loading and error drawables;
     * requestListener, which the shorter overload passes as null, receives the success and failure
     * callbacks.
     */
    public static void loadImage(Context context, ImageView imageView, Object res, int corner, RequestListener<Drawable> requestListener) {
        RequestOptions myOptions = new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new RoundedCornersTransformation(Utils.dp2px(context, corner), 0));
        Glide.with(context)
                .load(res)
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_error)
                .apply(myOptions)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * Lets the caller pick the placeholder and error drawables instead of the shared ones.
     */
    public static void loadImage(Context context, ImageView imageView, Object res, int corner, int placeResId, int errorResId) {
        RequestOptions myOptions = new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new RoundedCornersTransformation(Utils.dp2px(context, corner), 0));
        Glide.with(context)
                .load(res)
                .placeholder(placeResId)
                .error(errorResId)
                .apply(myOptions)
                .into(imageView);
    }

    public static void loadImagePlus(Context context, ImageView imageView, Object res, int corner, int placeResId, int errorResId) {
        // The progress dialog is shown before the load starts and is dismissed from both listener
        // callbacks, so it closes on success and on failure alike.
        ProgressDialogNewUtil.showProgress(context,"");
        // FitCenter keeps the whole image visible inside the view instead of cropping it as the
        // other loaders do.
        RequestOptions myOptions = new RequestOptions()
                .transform(
                        new FitCenter(),
                        new RoundedCornersTransformation(Utils.dp2px(context, corner), 0));
        // SIZE_ORIGINAL decodes at the source's full pixel size rather than the view's size, and
        // PREFER_RGB_565 uses 2 bytes per pixel instead of 4 by dropping alpha.
        Glide.with(context)
                .load(res)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ProgressDialogNewUtil.dismiss();
                        // Returning false lets Glide continue its normal handling and put the
                        // error or loaded drawable on the target; the success callback below does
                        // the same.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ProgressDialogNewUtil.dismiss();
                        return false;
                    }
                })
                .apply(myOptions)
                .into(imageView);
    }

    public static void loadImagePlus(Context context, ImageView imageView, Object res) {
        loadImagePlus(context, imageView, res,0, R.drawable.ic_loading, R.drawable.ic_error);
    }
    public static void loadImagePlus(Context context, ImageView imageView, Object res,int corner) {
        loadImagePlus(context, imageView, res,corner, R.drawable.ic_loading, R.drawable.ic_error);
    }


    /**
     * A corner radius of 0 leaves square corners, so only the CenterCrop shows.
     */
    public static void loadImage(Context context, ImageView imageView, Object res) {
        loadImage(context, imageView, res,0, R.drawable.ic_loading, R.drawable.ic_error);
    }

    public static void loadVideoImage(Context context, ImageView imageView, Object res, int corner) {
        // For a video source, frame(100000) takes the frame at 100000 microseconds (0.1 s in) as
        // the thumbnail, which is then cropped and rounded like the other loaders.
        RequestOptions myOptions = new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new RoundedCornersTransformation(Utils.dp2px(context, corner), 0)  )
                .frame(100000);
        Glide.with(context)
                .load(res)
                .error(R.drawable.ic_error)
                .apply(myOptions)
                .into(imageView);
    }









    /**
     * 加载普通图片 (原始比例)
     */
    public static void loadOverrideImage(Context context, ImageView imageView, Object res) {
        // No transformation is applied, so the view's own scale type decides how the full-size
        // RGB_565 decode is fitted.
        Glide.with(context)
                .load(res)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.icon_project_intro_def)
                .error(R.drawable.icon_project_intro_failure)
                .into(imageView);
    }


    /**
     * 加载普通图片 (原始比例，默认无图)
     */
    public static void loadOverrideImagePro(Context context, ImageView imageView, Object res) {
        // Unlike loadOverrideImage, no placeholder or error drawable is set here.
        Glide.with(context)
                .load(res)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(imageView);
    }


}
