/*
 * Downloads an image from a URL on a background thread and saves it as a JPEG in the public camera
 * folder, with a progress dialog showing meanwhile. donwloadImg puts the context and URL in static
 * fields, shows the dialog and starts saveFileRunnable. The runnable decodes the stream into
 * mBitmap, calls saveFile and records a result message. messageHandler then dismisses the dialog
 * and toasts that message. All of this state is static, so each call overwrites the context, URL,
 * dialog and message left by the previous one.
 */
package com.prinozo.libcommon.utils;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.prinozo.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

public class DonwloadSaveImg {

    private static final String TAG = "PictureActivity";
    private static Context context;
    private static String filePath;

    public static void donwloadImg(Context context,String filePath) {
        DonwloadSaveImg.context = context;
        DonwloadSaveImg.filePath = filePath;
        // The dialog is indeterminate, and only messageHandler dismisses it once the runnable is
        // done.
        mSaveDialog = ProgressDialog.show(context, "\u4fdd\u5b58\u56fe\u7247", "\u56fe\u7247\u6b63\u5728\u4fdd\u5b58\u4e2d\uff0c\u8bf7\u7a0d\u7b49...", true);
        new Thread(saveFileRunnable).start();
    }

    private static Bitmap mBitmap;

    private static ProgressDialog mSaveDialog = null;

    /**
     * Text of the final toast; the runnable overwrites it on success or on IOException, and
     * nothing resets it between calls.
     */
    private static String mSaveMessage = "\u5931\u8d25";

    /**
     * 保存文件，文件名为随机UUID
     */

    public static void saveFile(Bitmap bm) throws IOException {

        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = UUID.randomUUID().toString() + ".jpg";
        // Below Android Q the file goes straight into DCIM/Camera on external storage, and a
        // media-scanner broadcast makes it visible in the gallery; from Q on the image goes
        // through MediaStore instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
            File file = new File(path + fileName);
            FileOutputStream fos = new FileOutputStream(file);
            OutputStream outStream = new BufferedOutputStream(fos);
            // JPEG quality 80 on both paths.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            outStream.flush();
            outStream.close();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } else {
            Uri insertUri = insertVideoIntoMediaStore(context, fileName);
            OutputStream outputStream = context.getContentResolver().openOutputStream(insertUri);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
        }
    }
    /**
     * Inserts an image row with the given display name, the current time as DATE_TAKEN and the
     * relative path DCIM/Camera/, and returns the content URI the resolver gives back.
     */
    public static Uri insertVideoIntoMediaStore(Context context,String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");

        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // An empty URL skips the download, so saveFile gets whatever mBitmap holds from an
                // earlier run.
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream in = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
                saveFile(mBitmap);
                mSaveMessage = "\u56fe\u7247\u4fdd\u5b58\u6210\u529f\uff01";
            } catch (IOException e) {
                // Only IOException sets the failure text; other exceptions leave mSaveMessage as
                // it was.
                mSaveMessage = "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff01";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent after success and after either catch, so the dialog is dismissed in both cases.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class, and
     * handleMessage runs on that looper.
     */
    private static Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mSaveDialog.dismiss();
            Log.d(TAG, mSaveMessage);
            ToastUtil.INSTANCE.showCommonToast(mSaveMessage);
        }
    };

}
