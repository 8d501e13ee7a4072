/*
 * Captures one bitmap of the host activity's screen through MediaProjection. startScreenCapture
 * asks for storage permission, screenCapture launches the system consent intent, and the host must
 * forward its result to onActivityResult, which obtains the projection and calls startCapture.
 * startCapture mirrors the display into an ImageReader and hands the 24th frame to the listener.
 * The activity, fragment and manager fields set in earlier steps are read by later ones, so an
 * instance must go through the steps in that order. FLAG_SECURE is cleared while frames are read
 * and then restored, and a static field carries that state from one capture to the next.
 */
package com.pelrinex.foundationsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.pelrinex.foundationsdk.log.PLVCommonLog;
import com.pelrinex.foundationsdk.permission.PLVFastPermission;
import com.pelrinex.foundationsdk.permission.PLVOnPermissionCallback;
import com.pelrinex.thirdpart.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 使用该工具类，会申请存储权限：
 * >    <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
 */
public class PLVScreenshotUtil {
    private static final String TAG = "PLVScreenshotUtil";
    /**
     * 质量
     * 0-100
     */
    public static int quality = 80;

    /**
     * Tags the consent intent; onActivityResult ignores results carrying any other code. It is
     * static and public, so changing it affects all instances.
     */
    public static int request_code_screen_capture = 3213;
    /**
     * Whether the window had FLAG_SECURE when the previous capture started. It is shared by all
     * instances and lets a later capture put the flag back if an earlier one cleared it and never
     * restored it.
     */
    private static boolean lastIsSecureFlagSet;
    private PLVScreenshotListener listener;
    public Activity activity;
    private Fragment fragment;
    /**
     * Created lazily in screenCapture and reused afterwards; onActivityResult rejects any result
     * that arrives before it exists.
     */
    private MediaProjectionManager mediaProjectionManager;

    public abstract static class PLVScreenshotListener {

        public void onCapturePrepared() {
        }

        /**
         * The bitmap is recycled as soon as this returns, so an implementation must use or copy it
         * before returning.
         */
        public abstract void onCaptureSuccess(Bitmap bitmap);

        /**
         * permission Denied
         *
         * @param isForever true 表示权限被永久拒绝
         */
        public abstract void onPermissionDenied(boolean isForever);
    }

    public void setListener(PLVScreenshotListener listener) {
        this.listener = listener;
    }

    /**
     * start screen capture
     */
    public void startScreenCapture(Activity activity) {
        startScreenCapture(activity, null);
    }

    /**
     * start screen capture
     */
    public void startScreenCapture(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        ArrayList<String> permissions = new ArrayList<>(1);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Capture starts only when every permission is granted; a partial grant is reported as a
        // denial.
        PLVFastPermission.getInstance().start(activity, permissions, new PLVOnPermissionCallback() {
            @Override
            public void onAllGranted() {
                screenCapture();
            }

            @Override
            public void onPartialGranted(ArrayList<String> grantedList, ArrayList<String> deniedList, ArrayList<String> doNotAskAgainList) {
                PLVCommonLog.w(TAG, "storage permission denied");
                // A non-empty do-not-ask-again list means a permanent denial (true); any other
                // denial reports false.
                if (doNotAskAgainList != null && (!doNotAskAgainList.isEmpty())) {
                    if (listener != null) {
                        listener.onPermissionDenied(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onPermissionDenied(false);
                    }
                }

            }
        });
    }

    /**
     * call in
     * activity's onActivityResult
     * or
     * fragment's onActivityResult
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // True only when a projection was obtained and capture started, so the host can fall
        // through to its own handling otherwise.
        boolean isScreenCapture = false;
        if (requestCode == request_code_screen_capture) {
            // A cancelled consent, missing data, or a result arriving before screenCapture ran all
            // end in the denied branch.
            if (resultCode == Activity.RESULT_OK && data != null && mediaProjectionManager != null) {
                MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                if(mediaProjection != null){
                    startCapture(mediaProjection);
                    isScreenCapture = true;
                }else {
                    PLVCommonLog.w(TAG, "mediaProjection is null");
                }
            } else {
                PLVCommonLog.w(TAG, "mediaProjection permission denied");
            }
        }
        return isScreenCapture;
    }

    /**
     * Writes the bitmap as a JPEG file named unique inside the directory path. The directory is
     * not created here, so a missing directory makes the stream constructor throw, and the method
     * logs it and returns false.
     */
    public boolean saveBitmapToCustomPath(Bitmap bitmap, String path, String unique) {
        boolean result = false;

        FileOutputStream fileOutputStream = null;
        boolean saveSuccess = false;
        try {
            fileOutputStream = new FileOutputStream(new File(path, unique));
            bitmap.compress(Bitmap.CompressFormat.JPEG,quality,fileOutputStream );
            fileOutputStream.flush();
            saveSuccess = true;
            PLVCommonLog.i(TAG, "saveBitmapToCustomPath success");
        } catch (Exception e) {
            PLVCommonLog.exception(e);
            PLVCommonLog.e(TAG, "saveBitmapToCustomPath fail");
        } finally {
            // The stream is closed on both the success path and the failure path.
            CloseUtils.closeIO(fileOutputStream);
        }
        if (saveSuccess) {
            result = true;
        }
        return result;
    }

    public void disableScreenCAP(Activity activity, boolean disable) {
        Window window = activity.getWindow();
        if (disable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * screen capture
     */
    private void screenCapture() {
        if (mediaProjectionManager == null) {
            mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        Intent sIntent = mediaProjectionManager.createScreenCaptureIntent();
        // When a fragment is given, it starts the intent so that the result reaches the fragment's
        // onActivityResult.
        if (fragment != null) {
            fragment.startActivityForResult(sIntent, request_code_screen_capture);
        } else {
            activity.startActivityForResult(sIntent, request_code_screen_capture);
        }
    }

    private void startCapture(MediaProjection mediaProjection) {
        if (listener != null) {
            listener.onCapturePrepared();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int windowWidth = metrics.widthPixels;
        final int windowHeight = metrics.heightPixels;
        int screenDensity = metrics.densityDpi;
        // With at most one image in the reader, each frame has to be closed before the next one
        // can be acquired, which is why the else branch closes discarded frames.
        final ImageReader mImageReader = ImageReader.newInstance(windowWidth, windowHeight, PixelFormat.RGBA_8888, 1);
        mediaProjection.createVirtualDisplay(activity.getPackageName(), windowWidth, windowHeight, screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
        // Single-element arrays let the anonymous listener update the frame counter and the flag,
        // because captured locals must be effectively final.
        final int[] count = new int[1];
        final boolean[] isSecureFlagSet = new boolean[1];
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                Image image = imageReader.acquireLatestImage();
                if (image != null) {
                    if (count[0] == 0) {
                        isSecureFlagSet[0] = isSecureFlagSet(activity.getWindow());
                        // If the previous capture saw the flag but it is now missing, an earlier
                        // capture cleared it without restoring it; setting it again here ensures
                        // it is restored at the end.
                        if (lastIsSecureFlagSet && !isSecureFlagSet[0]) {
                            disableScreenCAP(activity, true);
                            isSecureFlagSet[0] = true;
                        }
                        lastIsSecureFlagSet = isSecureFlagSet[0];
                        // 截屏期间临时移除 FLAG_SECURE，结束后恢复
                        if (isSecureFlagSet[0]) {
                            disableScreenCAP(activity, false);
                        }
                    }
                    count[0]++;
                    // Only the 24th frame is converted. Earlier frames are dropped, so the bitmap
                    // is taken several frames after the flag was cleared.
                    if (count[0] >= 24) {
                        // Removing the listener stops further frames from reaching this code.
                        mImageReader.setOnImageAvailableListener(null, null);
                        Image.Plane[] planes;
                        planes = image.getPlanes();
                        ByteBuffer buffer = planes[0].getBuffer();
                        int width = image.getWidth();
                        int height = image.getHeight();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // A row may be longer than its visible pixels. For example, width 1080,
                        // pixelStride 4 and rowStride 4352 give padding 4352 − 4320 = 32 bytes, so
                        // the bitmap is 1080 + 8 = 1088 pixels wide and its size matches the
                        // buffer. The padding columns stay in the bitmap.
                        int rowPadding = rowStride - pixelStride * width;
                        Bitmap mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                        buffer.rewind();
                        mBitmap.copyPixelsFromBuffer(buffer);
                        if (listener != null) {
                            listener.onCaptureSuccess(mBitmap);
                        }
                        // Clean-up runs only after the callback returns: close the image, recycle
                        // the bitmap, stop the projection, then restore FLAG_SECURE if it was set.
                        image.close();
                        mBitmap.recycle();
                        mediaProjection.stop();
                        if (isSecureFlagSet[0]) {
                            disableScreenCAP(activity, true);
                        }
                    } else {
                        image.close();
                    }
                }
            }
        }, null);
    }

    private boolean isSecureFlagSet(Window window) {
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
