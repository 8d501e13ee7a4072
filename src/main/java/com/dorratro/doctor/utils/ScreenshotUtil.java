/*
 * saveViewToGallery renders the view onto a white bitmap of its size and passes the bitmap to
 * saveImageToGallery. That method inserts a MediaStore row, streams the bitmap into it as a
 * quality-100 JPEG and shows a toast for success or failure. A failure at any step removes the row
 * it inserted and returns null.
 */
package com.dorratro.doctor.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.prinozo.util.ToastUtil;

import java.io.OutputStream;

/**
 * Saves what a view draws (a QR card, a poster) or a bitmap as a JPEG in the gallery
 * (MediaStore Pictures), named after the given name or, without one, the current time; tells the
 * user whether it worked.
 */
public class ScreenshotUtil {

    public static void saveViewToGallery(Activity activity, View view, String fileName) {
        if (activity == null || view == null) {
            return;
        }
        // A view that is measured but not yet laid out reports width 0, so its measured size is
        // used instead. If both are 0 there is nothing to draw.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            ToastUtil.INSTANCE.showCommonToast("保存失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so that transparent parts of the view are white in the JPEG,
        // which has no transparency.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        saveImageToGallery(bitmap, activity, fileName);
    }

    /**
     * @return the saved image's address, or null when it could not be saved
     */
    public static Uri saveImageToGallery(Bitmap bitmap, Context context, String fileName) {
        if (bitmap == null || context == null) {
            return null;
        }
        // Without a name, the current milliseconds serve as the name.
        String name = TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName;
        // The suffix test ignores case, so "card.JPG" stays as it is and "card" becomes
        // "card.jpg".
        if (!name.toLowerCase().endsWith(".jpg")) {
            name = name + ".jpg";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                // Throwing here sends a refused insert to the same catch as a failed write.
                throw new IllegalStateException("no gallery");
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IllegalStateException("not written");
                }
            }
            ToastUtil.INSTANCE.showCommonToast("已保存到相册");
            return uri;
        } catch (Exception e) {
            LogUtils.e("saveImageToGallery: " + e);
            if (uri != null) {
                // The row that was inserted but not written is deleted, so the gallery keeps no
                // empty image.
                resolver.delete(uri, null, null);
            }
            ToastUtil.INSTANCE.showCommonToast("保存失败");
            return null;
        }
    }
}
