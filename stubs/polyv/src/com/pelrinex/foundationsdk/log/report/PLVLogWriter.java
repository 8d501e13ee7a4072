// Stand-in for the Polyv live SDK (not served): the SDK's log files. The stand-in log (PLVCommonLog) writes to android.util.Log, not to
// files, so there are no files to find; the ids and each file's upload status are kept.
package com.pelrinex.foundationsdk.log.report;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PLVLogWriter {
    private static final PLVLogWriter INSTANCE = new PLVLogWriter();
    private final Set<String> userIds = new LinkedHashSet<>();
    private final Map<File, Integer> fileStatus = new HashMap<>();
    private String viewerId, channelId, vid, sdkVersion;

    public static PLVLogWriter getInstance() {
        return INSTANCE;
    }

    /** Users that log files were written for. */
    public Set<String> getAllUserId() {
        return new LinkedHashSet<>(userIds);
    }

    public void setUserId(String userId) {
        if (userId != null && !userId.isEmpty()) {
            userIds.add(userId);
        }
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /** Log files of the user between the times for the viewers/channels: none are written here. */
    public List<File> findFileByComb(int days, long startTime, long endTime, List<String> viewerIds,
                                     List<String> channelIds, String userId) {
        return new ArrayList<>();
    }

    /** Copies of the files to upload (the files themselves here). */
    public List<File> mapCopyUploadFiles(List<File> files) {
        return new ArrayList<>(files);
    }

    public String getMapFileViewerId(File file) {
        return viewerId;
    }

    public long getMapFileSrcTime(File file) {
        return file.lastModified();
    }

    public void updateFileStatus(File file, int status) {
        fileStatus.put(file, status);
    }
}
