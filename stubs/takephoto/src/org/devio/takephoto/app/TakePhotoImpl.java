// Stand-in for TakePhoto (not served): opens the system picker for images, copies each picked image into the app's cache, re-encodes it under the compress limit when compression is on, and reports success, cancel or failure to the listener.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    static final int REQUEST_PICK_MULTIPLE = 1008;
    private static final String KEY_LIMIT = "takephoto_limit";
    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = Math.max(1, limit);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_MULTIPLE);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new ArrayList<>()), "no gallery");
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /** The stand-in always uses the system gallery. */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) limit = savedInstanceState.getInt(KEY_LIMIT, 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LIMIT, limit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_MULTIPLE) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.takeCancel();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        if (uris.isEmpty()) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                // The system picker has no cap on the selection, so any pick beyond limit is
                // dropped here. The library's own album screen stops the selection at limit.
                if (images.size() >= limit) break;
                File original = copyToCache(uri);
                TImage image = new TImage(original.getAbsolutePath());
                if (compressConfig != null) {
                    // This stub compresses on the calling thread, usually the main thread, before
                    // it reports. The library compresses in the background.
                    File compressed = compress(original, compressConfig.getMaxSize());
                    image.setCompressPath(compressed.getAbsolutePath());
                    image.setCompressed(true);
                } else {
                    image.setCompressPath(original.getAbsolutePath());
                }
                images.add(image);
            }
        } catch (IOException e) {
            listener.takeFail(new TResult(images), e.getMessage());
            return;
        }
        listener.takeSuccess(new TResult(images));
    }

    private File copyToCache(Uri uri) throws IOException {
        File out = File.createTempFile("takephoto_", ".img", activity.getCacheDir());
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
        }
        return out;
    }

    /** JPEG at falling quality (then halved size) until the file is at most maxSize bytes; an undecodable file stays as it is. */
    private File compress(File original, int maxSize) throws IOException {
        if (original.length() <= maxSize) return original;
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath());
        if (bitmap == null) return original;
        File out = new File(activity.getCacheDir(), "compress_" + original.getName() + ".jpg");
        int quality = 90;
        while (true) {
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            if (out.length() <= maxSize || (quality <= 10 && bitmap.getWidth() <= 64)) break;
            if (quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
            }
        }
        return out;
    }
}
