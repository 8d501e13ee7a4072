/*
 * Holds descriptive metadata for one log file: sets of media, viewer, account, IP and SDK-version
 * identifiers, the file's creation time and its upload state. The set getters create an empty
 * insertion-ordered set on first access and store it in the field, so callers can add entries
 * straight into the returned set. The upload state is one of three int constants, and the is*
 * methods check it.
 */
package com.pelrinex.foundationsdk.log.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashSet;
import java.util.Set;

public class PLVLogDescInfoVO {

    private Set<String> mediaIdSet; // 课程视频Id
    private Set<String> viewerIdSet; // 观看者Id
    private Set<String> userIdSet; // 账号
    private Set<String> ipSet; // IP
    private Set<String> sdkVersionSet; // SDK版本

    private long fileCreatedTime; // 文件创建时间
    @UploadStatus
    private int uploadStatus = UPLOAD_STATUS_UNUPLOAD; // 上传状态

    public Set<String> getMediaIdSet() {
        // Assigning the nonNull result back to the field means later calls return the same set
        // object, so entries the caller adds are kept.
        return mediaIdSet = nonNull(mediaIdSet);
    }

    public Set<String> getViewerIdSet() {
        return viewerIdSet = nonNull(viewerIdSet);
    }

    public Set<String> getUserIdSet() {
        return userIdSet = nonNull(userIdSet);
    }

    public Set<String> getIpSet() {
        return ipSet = nonNull(ipSet);
    }

    public Set<String> getSdkVersionSet() {
        return sdkVersionSet = nonNull(sdkVersionSet);
    }

    public int getUploadStatus() {
        // Any stored value below UPLOAD_STATUS_UNUPLOAD is reported as UPLOAD_STATUS_UNUPLOAD: a
        // field holding 0 reads as 2, while 4 and 8 pass through unchanged.
        return Math.max(uploadStatus, UPLOAD_STATUS_UNUPLOAD);
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public long getFileCreatedTime() {
        return fileCreatedTime;
    }

    public void setFileCreatedTime(long fileCreatedTime) {
        this.fileCreatedTime = fileCreatedTime;
    }

    private <T> Set<T> nonNull(Set<T> set) {
        if (set == null) {
            set = new LinkedHashSet<>();
        }
        return set;
    }

    public boolean isUploaded() {
        return UPLOAD_STATUS_UPLOADED == uploadStatus;
    }

    public boolean isUploading() {
        return UPLOAD_STATUS_UPLOADING == uploadStatus;
    }

    public boolean isUnUpload() {
        return UPLOAD_STATUS_UNUPLOAD == uploadStatus;
    }

    @Override
    public String toString() {
        // The raw fields are printed, so a set that was never read through its getter shows as
        // null.
        return "PLVLogDescInfoVO{" +
                "mediaIdSet=" + mediaIdSet +
                ", viewerIdSet=" + viewerIdSet +
                ", userIdSet=" + userIdSet +
                ", ipSet=" + ipSet +
                ", sdkVersionSet=" + sdkVersionSet +
                ", fileCreatedTime=" + fileCreatedTime +
                ", uploadStatus=" + uploadStatus +
                '}';
    }

    public static final int UPLOAD_STATUS_UNUPLOAD = 2; // 标识日志文件 未上传
    public static final int UPLOAD_STATUS_UPLOADING = 4; // 标识日志文件 上传中
    public static final int UPLOAD_STATUS_UPLOADED = 8; // 标识日志文件 已上传

    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadStatus {

    }

}
