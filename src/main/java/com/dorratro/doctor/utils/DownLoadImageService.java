/*
 * Loads an image at full size through GlideEngine, saves it to the photo album, then reports to
 * the callback. All of this runs on whatever thread executes run(), and the callback is called on
 * that same thread.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;
import com.prinozo.libcommon.utils.SaveUtils;
import com.jalravo.imcommon.imageEngine.impl.GlideEngine;

public class DownLoadImageService implements Runnable {
    private String url;
    private Context context;

    private ImageDownLoadCallBack callBack;
    private String file_img_name;


    /**
     * This constructor leaves file_img_name null, and that null is passed to SaveUtils as is.
     */
    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }
    public DownLoadImageService(Context context, String url,String file_img_name, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
        this.file_img_name = file_img_name;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;

        try {

            // SIZE_ORIGINAL asks for the image at its source dimensions, with no downscaling.
            bitmap = GlideEngine.loadBitmap(url, Target.SIZE_ORIGINAL);
            if (bitmap != null){
                SaveUtils.saveBitmapToAlbum(context,bitmap,file_img_name);
            }



        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                callBack.onDownLoadSuccess(bitmap);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }
}
