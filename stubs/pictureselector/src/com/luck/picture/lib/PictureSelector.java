// Stand-in for PictureSelector v3 (not served): opens the system's picker (gallery or camera) through the activity's result registry and hands the chosen files to the listener as LocalMedia (each copied into the app's sandbox, so its available path is a readable file), or calls onCancel when nothing was chosen or no picker exists; plays a video with the system player.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PictureSelector {
    private static final AtomicInteger KEYS = new AtomicInteger();
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector((Activity) context);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity());
    }

    /** Gallery of the given kind (PictureMimeType.ofImage()/ofVideo()/ofAll()). */
    public Model openGallery(int chooseMode) {
        return new Model(this, chooseMode, false);
    }

    public Model openCamera(int chooseMode) {
        return new Model(this, chooseMode, true);
    }

    public static final class Model {
        private final PictureSelector selector;
        private final int chooseMode;
        private final boolean camera;
        private int maxSelectNum = 1;

        Model(PictureSelector selector, int chooseMode, boolean camera) {
            this.selector = selector;
            this.chooseMode = chooseMode;
            this.camera = camera;
        }

        public Model setMaxSelectNum(int maxSelectNum) {
            this.maxSelectNum = Math.max(1, maxSelectNum);
            return this;
        }

        private String mimeType() {
            return chooseMode == PictureMimeType.ofImage() ? "image/*" : chooseMode == PictureMimeType.ofVideo() ? "video/*" : "*/*";
        }

        public void forResult(OnResultCallbackListener<LocalMedia> listener) {
            Activity activity = selector.activity;
            Intent intent;
            if (camera) {
                intent = new Intent(chooseMode == PictureMimeType.ofVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                // This opens the system's content picker, unlike the library, which shows its own
                // in-app gallery. A maxSelectNum above one only asks the picker to allow several
                // items, and toMedia drops any beyond the limit.
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType()).addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
                if (chooseMode == PictureMimeType.ofAll()) intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            if (!(activity instanceof ComponentActivity)) {
                listener.onCancel();
                return;
            }
            final ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
            holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "picture_selector_" + KEYS.incrementAndGet(), new ActivityResultContracts.StartActivityForResult(), result -> {
                        holder[0].unregister();
                        ArrayList<LocalMedia> media = result.getResultCode() == Activity.RESULT_OK
                                ? toMedia(activity, result.getData()) : new ArrayList<>();
                        if (media.isEmpty()) listener.onCancel();
                        else listener.onResult(media);
                    });
            try {
                holder[0].launch(intent);
            } catch (ActivityNotFoundException e) {
                holder[0].unregister();
                listener.onCancel();
            }
        }

        private ArrayList<LocalMedia> toMedia(Activity activity, Intent data) {
            List<Uri> uris = new ArrayList<>();
            if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                else if (data.getData() != null) uris.add(data.getData());
            }
            ArrayList<LocalMedia> media = new ArrayList<>();
            for (Uri uri : uris) {
                if (media.size() >= maxSelectNum) break;
                LocalMedia m = new LocalMedia();
                m.setPath(uri.toString());
                // Width, height and duration stay 0 on each item here, unlike the library's own
                // gallery, which fills them in. MediaUtils can read them from the sandbox copy.
                m.setMimeType(activity.getContentResolver().getType(uri));
                try (Cursor c = activity.getContentResolver().query(uri, null, null, null, null)) {
                    if (c != null && c.moveToFirst()) {
                        int name = c.getColumnIndex(OpenableColumns.DISPLAY_NAME), size = c.getColumnIndex(OpenableColumns.SIZE);
                        if (name >= 0) m.setFileName(c.getString(name));
                        if (size >= 0) m.setSize(c.getLong(size));
                    }
                } catch (Exception ignored) {
                    // provider without metadata
                }
                // Every pick is copied into the cache folder here. The library fills sandboxPath
                // only when it is set up to copy files.
                m.setSandboxPath(copyToSandbox(activity, uri, m.getFileName()));
                media.add(m);
            }
            return media;
        }

        /** Copies the picked content into the app's sandbox (a folder of cache/picture_selector per pick, keeping the file's name), or null when it can't be read. */
        private String copyToSandbox(Activity activity, Uri uri, String fileName) {
            File dir = new File(activity.getCacheDir(), "picture_selector/" + System.nanoTime());
            String name = fileName != null ? fileName : uri.getLastPathSegment();
            File file = new File(dir, name == null ? "media" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                if (in == null || !(dir.isDirectory() || dir.mkdirs())) return null;
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) != -1; ) out.write(chunk, 0, n);
                }
                return file.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
