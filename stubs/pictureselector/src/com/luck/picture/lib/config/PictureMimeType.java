// Stand-in for PictureSelector v3 (not served): the media kinds a picker opens and tests on paths and MIME types.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() { return 0; }
    public static int ofImage() { return 1; }
    public static int ofVideo() { return 2; }

    /** A content:// URI rather than a file path. */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
