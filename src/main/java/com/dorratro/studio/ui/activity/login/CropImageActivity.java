/*
 * Lets the user pan and zoom a picture from a file path and returns a cropped copy saved to a
 * file. onCreate reads the path, initView decodes it through loadBitmap and hands the result to
 * the CropImageView, and the confirm button crops on a background thread. The crop uses the upload
 * size loadBitmap chose, is saved, and the screen finishes with the saved name in the "backurl"
 * extra. loadBitmap and the confirm handler share the static upload width and height, so the crop
 * size follows the last image loaded.
 */
package com.dorratro.studio.ui.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CropImageView;

import java.io.IOException;

public class CropImageActivity extends BaseActivity {
    /**
     * Lower bound of the size band that switches the crop output to this smaller size; see
     * loadBitmap.
     */
    private static final int IMG_MIN_H = 360;
    private static final int IMG_MIN_W = 360;
    /**
     * Not final: loadBitmap resets these for each image and lowers them to the minimum size for
     * mid-size images.
     */
    private static int IMG_UPLOAD_H = 640;
    private static int IMG_UPLOAD_W = 640;
    public static final int RESULT_IMAGE_TOO_SMALL = 1;
    /**
     * Result code sent with the crop; -1 equals Activity.RESULT_OK, and nothing in this class
     * changes it.
     */
    private int activity_ret = -1;
    private ImageView cropback;
    private CropImageView cropimage;
    private TextView cropsure;
    private Drawable drawable;
    /**
     * File path from the "uri" extra, used both for reading EXIF data and for decoding.
     */
    private String temppath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        this.temppath = getIntent().getStringExtra("uri");
        initView();
    }

    private void initView() {
        this.cropback = (ImageView) findViewById(com.jalravo.imcommon.R.id.back);
        this.cropsure = (TextView) findViewById(R.id.tv_text_back);
        ((TextView) findViewById(com.lihang.R.id.title)).setText("移动和缩放");
        this.cropsure.setText("确定");
        this.cropsure.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) this.cropsure, View.VISIBLE);
        this.cropimage = (CropImageView) findViewById(R.id.cropimage);
        // A null bitmap means bounds decoding failed or every decode attempt ran out of memory, so
        // the screen closes without setting a result.
        Bitmap bitmap = loadBitmap(this.temppath);
        if (bitmap == null) {
            finish();
            return;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        this.drawable = bitmapDrawable;
        this.cropimage.setDrawable(bitmapDrawable, 240, 240);
        this.cropsure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cropping and writing the file run off the UI thread; only the failure toast is
                // posted back to it.
                new Thread(new Runnable() {
                    public void run() {
                        // Reads the static upload size at click time, so it uses whatever
                        // loadBitmap set for this image.
                        Bitmap backbitmap = CropImageActivity.this.cropimage.getCropImage(CropImageActivity.IMG_UPLOAD_W, CropImageActivity.IMG_UPLOAD_H);
                        // A null crop is treated as a memory failure; the user stays on the screen
                        // and can tap again.
                        if (backbitmap == null) {
                            CropImageActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    CropImageActivity.this.showToast("内存不足，请重试");
                                }
                            });
                            return;
                        }
                        // Saves the crop through Utils.bitmapToFile with the argument 80; the
                        // returned name is what goes back to the caller.
                        String fileName = Utils.bitmapToFile(CropImageActivity.this.getApplicationContext(), backbitmap, 80);
                        Intent i = new Intent();
                        i.putExtra("backurl", fileName);
                        LogUtils.e("图片地址1：" + fileName);
                        // setResult and finish are called from the worker thread, only after the
                        // file name is known.
                        CropImageActivity.this.setResult(CropImageActivity.this.activity_ret, i);
                        CropImageActivity.this.finish();
                    }
                }).start();
            }
        });
        this.cropback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CropImageActivity.this.finish();
            }
        });
    }

    /**
     * Decodes the file at a reduced sample size when it is large or memory runs short, picks the
     * crop output size, and rotates by the EXIF orientation. Returns null when the bounds pass or
     * every decode attempt fails.
     */
    private Bitmap loadBitmap(String filePath) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            // When EXIF data cannot be read the image is still loaded, just without rotation.
            exif = null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        // Reset before the check so a previous image's smaller size does not carry over.
        IMG_UPLOAD_W = 640;
        IMG_UPLOAD_H = 640;
        // Images between the minimum size and the upload size are cropped at the minimum size
        if (options.outWidth >= IMG_MIN_W && options.outWidth < IMG_UPLOAD_W
                || options.outHeight >= IMG_MIN_H && options.outHeight < IMG_UPLOAD_H) {
            // Example: a 500×1000 file has a width in [360, 640), so output becomes 360×360; a
            // 300×300 file matches neither band and keeps 640×640.
            IMG_UPLOAD_W = IMG_MIN_W;
            IMG_UPLOAD_H = IMG_MIN_H;
        }
        // Both sides must reach 900 to start at half resolution, e.g. 1000×1200 decodes at about
        // 500×600, while 1000×800 decodes at full size.
        if (options.outWidth >= 900.0f && options.outHeight >= 900.0f) {
            options.inSampleSize = 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        boolean decoded = false;
        int decodeAttempts = 0;
        // Retry with a larger sample size while decoding runs out of memory
        while (!decoded && decodeAttempts < 10) {
            try {
                bitmap = BitmapFactory.decodeFile(filePath, options);
                decoded = true;
            } catch (OutOfMemoryError e) {
                options.inSampleSize++;
                decodeAttempts++;
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                System.gc();
                decoded = false;
            }
        }
        int rotation;
        if (exif != null) {
            // EXIF orientation values 3, 6 and 8 map to rotations of 180, 90 and 270 degrees;
            // every other value, including a missing tag read as 0, means no rotation.
            int orientation = exif.getAttributeInt("Orientation", 0);
            if (orientation == 3) {
                rotation = 180;
            } else if (orientation == 6) {
                rotation = 90;
            } else if (orientation == 8) {
                rotation = 270;
            } else {
                rotation = 0;
            }
        } else {
            rotation = 0;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            boolean rotated = false;
            int rotateAttempts = 0;
            // Building the rotated copy is retried up to five times on out of memory; if all five
            // fail, the unrotated bitmap is returned.
            while (!rotated && rotateAttempts < 5) {
                try {
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    // The source is recycled only after the rotated copy exists, so a failed
                    // attempt leaves it usable.
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                    rotated = true;
                } catch (OutOfMemoryError e) {
                    rotateAttempts++;
                    System.gc();
                    rotated = false;
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onPuase() {
        super.onPause();
    }
}
