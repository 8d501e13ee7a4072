// Stand-in for the Tencent IM SDK (not served): in-memory IM, image message element; a download copies the image's local file.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    private final List<V2TIMImage> imageList = new ArrayList<>();

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage {
        private final int type;
        private final String path;

        public V2TIMImage(int type, String path) {
            this.type = type;
            this.path = path;
        }

        public String getUUID() {
            return new File(path).getName();
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return path;
        }

        public int getSize() {
            return (int) new File(path).length();
        }

        public void downloadImage(String target, V2TIMDownloadCallback callback) {
            File src = new File(path);
            if (!src.isFile()) {
                callback.onError(6004, "image not found: " + path);
                return;
            }
            try {
                // A local file is copied and reported with one full-size progress call, while the
                // real SDK downloads from the server and reports progress as data arrives.
                Files.copy(src.toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                callback.onError(6004, e.getMessage());
                return;
            }
            callback.onProgress(new V2ProgressInfo(src.length(), src.length()));
            callback.onSuccess();
        }
    }
}
