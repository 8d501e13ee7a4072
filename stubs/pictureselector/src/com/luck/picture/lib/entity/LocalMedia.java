// Stand-in for PictureSelector v3 (not served): one picked file - its paths (original, compressed, cropped, sandbox), type, size and dimensions; Serializable, as the app passes picked lists as Serializable extras.
package com.luck.picture.lib.entity;

/**
 * Serializable in this stub, whereas the library's LocalMedia is Parcelable.
 */
public class LocalMedia implements java.io.Serializable {
    private String path;
    private String realPath;
    private String compressPath;
    private String cutPath;
    private String originalPath;
    private String sandboxPath;
    private String watermarkPath;
    private String videoThumbnailPath;
    private String fileName;
    private String mimeType;
    private long size;
    private long duration;
    private int width;
    private int height;
    private int cropImageWidth;
    private int cropImageHeight;
    private boolean cut;
    private boolean compressed;
    private boolean original;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getSandboxPath() { return sandboxPath; }
    public void setSandboxPath(String sandboxPath) { this.sandboxPath = sandboxPath; }
    public String getWatermarkPath() { return watermarkPath; }
    public void setWatermarkPath(String watermarkPath) { this.watermarkPath = watermarkPath; }
    public String getVideoThumbnailPath() { return videoThumbnailPath; }
    public void setVideoThumbnailPath(String videoThumbnailPath) { this.videoThumbnailPath = videoThumbnailPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getCropImageWidth() { return cropImageWidth; }
    public void setCropImageWidth(int cropImageWidth) { this.cropImageWidth = cropImageWidth; }
    public int getCropImageHeight() { return cropImageHeight; }
    public void setCropImageHeight(int cropImageHeight) { this.cropImageHeight = cropImageHeight; }
    public boolean isCut() { return cut; }
    public void setCut(boolean cut) { this.cut = cut; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public boolean isOriginal() { return original; }
    public void setOriginal(boolean original) { this.original = original; }

    /** The path to use: the compressed file, else the cropped one, else the sandbox copy, else the original, else the picked path. */
    public String getAvailablePath() {
        if (compressed && compressPath != null) return compressPath;
        if (cut && cutPath != null) return cutPath;
        if (sandboxPath != null) return sandboxPath;
        if (original && originalPath != null) return originalPath;
        return path;
    }
}
