/*
 * Holds the details of one audio item: a local path, a duration, and the data used to download it
 * (flag, URL, business ID, uuid, uuid type and save path), read and written only through plain
 * getters and setters.
 */
package com.tencent.qcloud.tuikit.tuichat.model;

public class AudioInfo {
    private String path;
    private int duration;

    private int downloadFlag;
    private String downloadUrl;
    private int businessID;
    private String uuid;
    private int uuidType;
    private String fileSavePath;

    /**
     * Known values for downloadFlag; setDownloadFlag stores any int without checking it against
     * them, and these fields are non-final, so code can reassign them.
     */
    public static int DOWNLOAD_FLAG_REQUEST_COS=1;
    public static int DOWNLOAD_FLAG_REQUEST_DIRECT_DOWNLOAD=2;
    public static int DOWNLOAD_FLAG_REQUEST_JIAPING=0;

    /**
     * Known values for uuidType, used with the names as they stand; setUuidType likewise accepts
     * any int.
     */
    public static int UUID_TYPE_VIDEO_FILE=1;
    public static int UUID_TYPE_VIDEO_VIDEO=2;
    public static int UUID_TYPE_VIDEO_AUDIO=3;
    public static int UUID_TYPE_VIDEO_THUMB=0;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getBusinessID() {
        return businessID;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getUuidType() {
        return uuidType;
    }

    public void setUuidType(int uuidType) {
        this.uuidType = uuidType;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }
}
