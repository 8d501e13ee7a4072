/*
 * Provides two bitmap helpers: one grabs a frame from a local video file, and one writes a bitmap
 * as a PNG into the public Downloads directory. Both return null rather than throwing when the
 * source is invalid or the write fails with an IOException.
 */
package com.zxing.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.dorratro.doctor.utils.StringsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap getLocalVideoBitmap(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no time argument the retriever chooses which frame to return.
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // Being in finally, the retriever is released on both the success path and the error
            // path.
            try { retriever.release(); } catch (java.io.IOException ignored) { } // release() declares IOException from API 29
        }
        return null;
    }

    public static File saveBitmapToFile(Bitmap bitmap) {
        return saveBitmapToFile(bitmap, null);
    }

    public static File saveBitmapToFile(Bitmap bitmap, String pre) {
        if (bitmap == null) return null;

        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        File file = new File(root);
        // mkdir creates only the last directory level; if that fails, the method returns null.
        if (!file.exists() && !file.mkdir()) return null;

        // The name comes from the current date in one of two StringsUtil formats, and a file with
        // the same name is overwritten by FileOutputStream.
        String fileName = TextUtils.isEmpty(pre) ? StringsUtil.formatYYMMDD2() + ".png" :
                pre + StringsUtil.formatYYMMDD3() + ".png";

        File imageFile = new File(file, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return imageFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
