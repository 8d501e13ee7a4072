/*
 * Converts bitmaps and image files for storage and upload: JPEG bytes from a bitmap, a copy saved
 * to the app cache and the system gallery, and a downscaled JPEG encoded as Base64.
 * compressImageToBase64 relies on calculateInSampleSize for a coarse power-of-two decode before an
 * exact scale, and saveImageToGallery writes into the folder from getApkCacheDir.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.dorratro.doctor.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Returns JPEG bytes at quality 100, or null for a null bitmap or a failed compression. When
     * isRecycled is true the bitmap is recycled in the finally block even on failure, so the
     * caller must not use it afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycled) {
        if (bitmap == null) {
            return null;
        }
        byte[] photoData = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            photoData = baos.toByteArray();
            try {
                baos.reset();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        } finally {
            if (isRecycled) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return photoData;
    }


    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = getApkCacheDir();
        if (appDir == null || !appDir.exists()) {
            return false;
        }
        // The file is written at JPEG quality 60 to the cache folder, then inserted into the
        // MediaStore and announced to the media scanner. The result reflects only whether
        // compression succeeded, and an IOException returns false.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        boolean isSuccess = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean compress = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);

            Uri uri = Uri.fromFile(file);

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (compress) isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return isSuccess;
    }


    private static File getApkCacheDir() {
        final File cacheDir = BaseApplication.appContext.getCacheDir();
        // The subfolder is created when absent; if creation fails, saveImageToGallery finds no
        // folder and returns false.
        if (cacheDir != null) {
            final File target = new File(cacheDir, "zzapk");
            if (!target.exists()) {
                target.mkdir();
            }
            return target;
        }
        return null;
    }


    public static String compressImageToBase64(String imagePath, int maxWidth) {
        if (imagePath == null || !new File(imagePath).exists()) {
            return null;
        }

        try {
            // 首先获取图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            int width = options.outWidth;
            int height = options.outHeight;

            // 计算采样率
            options.inJustDecodeBounds = false;
            // Example with maxWidth 1000 and a 4000x3000 file: the sample size is 2, giving a
            // 2000x1500 decode, which is then scaled to 1000x750 from the original dimensions; a
            // maxWidth of 0 or less skips both steps.
            options.inSampleSize = calculateInSampleSize(width, height, maxWidth);

            // 加载压缩后的图片
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

            if (bitmap == null) {
                return null;
            }

            // 如果图片宽度仍然大于最大宽度，进行精确缩放
            if (maxWidth > 0 && width > maxWidth) {
                float scale = (float) maxWidth / width;
                int scaledHeight = (int) (height * scale);

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, scaledHeight, true);
                if (bitmap != scaledBitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = scaledBitmap;
            }

            // 转换为Base64
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            byte[] imageBytes = outputStream.toByteArray();
            // NO_WRAP gives a single line with no newline characters; an IOException or
            // OutOfMemoryError returns null.
            String base64String = Base64.encodeToString(imageBytes, Base64.NO_WRAP);

            outputStream.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return base64String;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    // 计算采样率
    private static int calculateInSampleSize(int width, int height, int reqWidth) {
        int inSampleSize = 1;
        if (reqWidth <= 0) {
            return inSampleSize;
        }
        if (height > reqWidth || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // The factor doubles while both halves divided by it stay at or above reqWidth, so
            // height limits it as well: 4000x800 with reqWidth 1000 stays at 1 because 400 < 1000.
            while ((halfHeight / inSampleSize) >= reqWidth
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
