// Stand-in for PictureSelector v3 (not served): width, height and duration read from a media file.
package com.luck.picture.lib.entity;

public class MediaExtraInfo {
    private int width, height;
    private long duration;

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
