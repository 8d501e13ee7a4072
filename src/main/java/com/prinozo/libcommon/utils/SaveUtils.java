/*
 * Saves images and videos into the device's public album. Below Android Q it writes files directly
 * and asks the media scanner to index them; from Q on it goes through MediaStore. Image data
 * reaches saveBitmapToAlbum from a file path through saveImgFileToAlbum, or from a Base64 string
 * that the caller first decodes with decodeBase64ToBitmap. saveBitmapToAlbum then picks the
 * before-Q or after-Q writer, and saveVideoToAlbum makes the same choice for videos. The after-Q
 * writers insert a row built by getImageContentValues or getVideoContentValues, stream the data
 * into its URI and set IS_PENDING to 0 so the item is published.
 */
package com.prinozo.libcommon.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class SaveUtils {
    private static final String TAG = "SaveUtils";

    /**
     * 保存图片
     *
     * @param context
     * @param imagePath
     * @param fileName
     * @return true 保存成功
     */
    public static boolean saveImgFileToAlbum(Context context, String imagePath, String fileName) {
        Log.d(TAG, "saveImgToAlbum() imageFile = [" + imagePath + "]");
        boolean isSuccess = false;
        try {
            // decodeFile returns null for a missing or undecodable file, and saveBitmapToAlbum
            // turns that into false.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            isSuccess = saveBitmapToAlbum(context, bitmap, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 保存图片
     *
     * @param context
     * @param bitmap
     * @param fileName
     * @return true 保存成功
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap, String fileName) {
        // A null bitmap returns false before any file or MediaStore row is created.
        if (bitmap == null) {
            return false;
        }
        boolean isSuccess;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            isSuccess = saveBitmapToAlbumBeforeQ(context, bitmap, fileName);
        } else {
            isSuccess = saveBitmapToAlbumAfterQ(context, bitmap, fileName);
        }

        return isSuccess;
    }

    /**
     * base64 转 bitmap
     * @param baseString base64内容
     * @return
     */
    public static Bitmap decodeBase64ToBitmap(String baseString) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bitmapArray = Base64.decode(baseString, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        return bitmap;
    }

    /**
     * [保存照片到相册]
     * <p>
     * 注意：
     * [请务必声明读写权限]
     * <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />
     * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
     *
     * @param bitmap   要保存的 Bitmap，切记不要传 null
     * @param fileName 文件名（不含扩展名，保存为 .jpg），为空时使用当前时间
     * @return true 保存成功
     */
    private static boolean saveBitmapToAlbumAfterQ(Context context, Bitmap bitmap, String fileName) {
        // 设置保存参数到ContentValues中 ContentValues是用来封装类型数据的 作用相当于Intent用来封装信息
        final ContentResolver resolver = context.getContentResolver();
        Uri contentUri;
        // 判断sd卡镜像
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            // 如果SD卡挂载正常 外部存储
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            // 否则是内部存储 内置sd卡等
            contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        // These values carry IS_PENDING = 1, so the inserted row stays hidden from other apps
        // until the update that sets it to 0.
        final ContentValues values = getImageContentValues(context, fileName);

        // 使用ContentResolver把values中的内容写入到SQLite创建的数据库中 并得到写入后的地址
        Uri insertUri = resolver.insert(contentUri, values);

        // 如果插入失败直接返回false
        if (insertUri == null) {
            return false;
        }

        // 在已获取ContentUri的基础上再获取对应的输出流
        OutputStream os = null;
        try {
            // 获取输出流 用于向刚刚的Uri中写入数据
            os = resolver.openOutputStream(insertUri);
            // 将bitmap数据压缩到 OutputStream 中去（磁盘中）
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // 释放ContentValues对象中的数据
            values.clear();
            // 将文件状态设置为0 表示写入完成
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            // 将设置好的values更新到刚刚的uri中
            resolver.update(insertUri, values, null, null);

            // Returns true whatever boolean compress reported; on this path only an exception
            // leads to false.
            return true;

        } catch (Exception e) {
            // 删除insertUri中的内容，避免资源浪费
            resolver.delete(insertUri, null, null);
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on both the return-true path and the catch path.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only from the catch path, after the pending row has been deleted.
        return false;
    }

    /**
     * [保存照片到 DCIM]
     * <p>
     * 注意：
     * [请务必声明读写权限]
     * <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />
     * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
     *
     * @param bitmap   要保存的 Bitmap，切记不要传 null
     * @param fileName 文件名（不含扩展名，保存为 .jpg），为空时使用当前时间
     * @return true 保存成功
     */
    private static boolean saveBitmapToAlbumBeforeQ(Context context, Bitmap bitmap, String fileName) {
        // SD卡公共目录 - 照片
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        // 最终要保存的图片（文件）
        File imageFile = new File(file, TextUtils.isEmpty(fileName) ?
                (System.currentTimeMillis() + ".jpg")
                : (fileName + ".jpg"));

        // 保存图片
        boolean saveSuccess = false;
        OutputStream fos = null;
        try {
            // The name is fileName plus .jpg placed directly in DCIM, for example "a" gives
            // DCIM/a.jpg, or <current millis>.jpg when the name is empty; the after-Q path uses
            // DCIM/<package name> instead. The parent directory is created when missing, and an
            // existing file of the same name is overwritten by the stream below.
            if (!imageFile.exists()) {
                imageFile.getParentFile().mkdirs();
                imageFile.createNewFile();
            }

            fos = new BufferedOutputStream(new FileOutputStream(imageFile));
            // On this path success comes from compress itself.
            saveSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The bitmap is recycled after writing, so the caller must not use it again after a
            // save below Q; the after-Q path leaves it intact.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            saveSuccess = false;
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 通知相册更新
        MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()},
                new String[]{"image/*"}, (path, uri) -> {
                    Log.d(TAG, "saveImgToAlbum: " + path + " " + uri);
                });
        // The scan above is requested whatever the outcome; the returned value still comes from
        // compress or from the caught IOException.
        return saveSuccess;
    }

    /**
     * 保存Uri图片时设置的参数
     *
     * @param filename 文件名
     */
    public static ContentValues getImageContentValues(Context context, String filename) {
        // For the package com.example.app and the name "a", this gives DISPLAY_NAME a.jpg and
        // RELATIVE_PATH DCIM/com.example.app.
        ContentValues values = new ContentValues();
        // 文件名（保存后在相册看到的名字）
        values.put(MediaStore.Images.Media.DISPLAY_NAME, TextUtils.isEmpty(filename) ?
                (System.currentTimeMillis() + ".jpg")
                : (filename + ".jpg"));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*"); // 图片类型
        // 图片保存位置（保存后在相册看到的路径）
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        // 文件状态
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        // One timestamp feeds all three date columns, so they hold the same value.
        long nowTime = System.currentTimeMillis();
        // 文件被创建的时间
        values.put(MediaStore.Images.Media.DATE_TAKEN, nowTime);
        // 文件被修改的时间
        values.put(MediaStore.Images.Media.DATE_MODIFIED, nowTime);
        // 媒体被加入到媒体数据库时间
        values.put(MediaStore.Images.Media.DATE_ADDED, nowTime);

        return values;
    }

    /**
     * 保存视频文件
     *
     * @param context
     * @param videoFile
     * @return
     */
    public static boolean saveVideoToAlbum(Context context, String videoFile) {
        Log.d(TAG, "saveVideoToAlbum() videoFile = [" + videoFile + "]");
        boolean isSucceed = false;
        // Same version split as for images: a direct copy plus a scan below Q, and a MediaStore
        // insert from Q on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            isSucceed = saveVideoToAlbumBeforeQ(context, videoFile);
        } else {
            isSucceed = saveVideoToAlbumAfterQ(context, videoFile);
        }
        return isSucceed;
    }

    private static boolean saveVideoToAlbumAfterQ(Context context, String videoFile) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File file = new File(videoFile);
            long nowTime = System.currentTimeMillis();
            // The size is read into the values before copyFileAfterQ runs, since that copy deletes
            // the source file.
            ContentValues values = getVideoContentValues(context, file, nowTime);
            Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // copyFileAfterQ moves the data rather than copying it: the source file is deleted
            // afterwards, so the original path no longer exists once the save succeeds.
            copyFileAfterQ(context, resolver, file, insertUri);
            values.clear();
            // Setting IS_PENDING to 0 publishes the item, and the broadcast that follows asks the
            // scanner to index the URI.
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(insertUri, values, null, null);
            //通知系统
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the insert, the copy or the update is reported as false.
            return false;
        }
    }

    private static boolean saveVideoToAlbumBeforeQ(Context context, String videoFile) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        FileInputStream fis = null;
        BufferedOutputStream os = null;
        File source = new File(videoFile);
        // The target is DCIM/<package name>/<source name>; the package folder is created if it
        // does not exist.
        File target = new File(dir, context.getPackageName() + File.separator + source.getName());
        try {
            // mkdirs creates DCIM/<package name> when it is missing; if it already exists, the
            // copy simply proceeds.
            target.getParentFile().mkdirs();
            fis = new FileInputStream(source);
            os = new BufferedOutputStream(new FileOutputStream(target));
            int byteCount = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the file; unlike the
            // after-Q path, the source file is left in place.
            while ((byteCount = fis.read(buffer)) > 0) {
                os.write(buffer, 0, byteCount);
            }
            // The scan is requested only after every chunk has been written.
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()},
                    new String[]{"video/*"}, (path, uri) -> {
                        Log.d(TAG, "saveVideoToAlbum: " + path + " " + uri);
                    });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed here whether the copy returned true or false.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void copyFileAfterQ(Context context, ContentResolver resolver, File source, Uri target) throws IOException {
        // The copy happens on Q or later, whatever SDK the app targets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OutputStream os = resolver.openOutputStream(target);
            // Files.copy writes the whole file into the MediaStore stream; the source is deleted
            // only after os.close, since an exception before that reaches the caller first.
            Files.copy(source.toPath(), os);
            os.close();
            source.delete();
        }
    }

    public static ContentValues getVideoContentValues(Context context, File videoFile, long nowTime) {
        ContentValues values = new ContentValues();
        // RELATIVE_PATH is added only on Q and later, where the column exists, and it places the
        // video in DCIM/<package name>.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        // TITLE and DISPLAY_NAME both take the source file's name, so "clip.mp4" appears as
        // clip.mp4.
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        // The MIME type is always video/mp4, whatever the source file's actual format.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, nowTime);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, nowTime);
        values.put(MediaStore.Video.Media.DATE_ADDED, nowTime);
        // SIZE is File.length() of the source at this moment; a missing file gives 0.
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }

}
