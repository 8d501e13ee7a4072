/*
 * Holds one audio clip's local path and duration plus how to fetch it. downloadFlag selects the
 * source: per the field comment, direct download uses downloadUrl and the COS request uses uuid
 * with uuidType. fileSavePath records where the file is saved, and businessID tags the owning
 * business.
 */
package com.jalravo.imcommon.model;

public class AudioInfo {

    /**
     * Values for downloadFlag (0, 1, 2); per the field comment, 2 pairs with downloadUrl and 1
     * with uuid plus uuidType.
     */
    public static int DOWNLOAD_FLAG_REQUEST_JIAPING = 0;
    public static int DOWNLOAD_FLAG_REQUEST_COS = 1;
    public static int DOWNLOAD_FLAG_REQUEST_DIRECT_DOWNLOAD = 2;

    /**
     * Values for uuidType, numbered 0 to 3, sent with uuid when downloadFlag selects the COS
     * request.
     */
    public static int UUID_TYPE_VIDEO_THUMB = 0;
    public static int UUID_TYPE_VIDEO_FILE = 1;
    public static int UUID_TYPE_VIDEO_VIDEO = 2;
    public static int UUID_TYPE_VIDEO_AUDIO = 3;

    //文件路径
    private String path;
    //音频文件时长
    private int duration;

    //下载标记位 2 是直接下载（配合downloadUrl进行下载） 1是 cos下载（配合uuid进行请求下载）
    private int downloadFlag;
    //下载链接（直接下载）
    private String downloadUrl;
    //业务ID
    private int businessID;
    //cos下载 -- uuid
    private String uuid;
    //cos下载 --uuid类型
    private int uuidType;

    //文件保存路径
    private String fileSavePath;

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
