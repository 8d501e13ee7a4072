// Stand-in for the Polyv live SDK (not served): a streamer's log-in answer.
package com.pelrinex.livescenes.feature.login.model;

import com.pelrinex.livescenes.config.PLVLiveChannelType;

public class PLVLoginVO {
    private boolean liveStatus;
    private String teacherNickname;
    private PLVLiveChannelType liveChannelTypeNew;
    private String useId;
    private String appId;
    private String appSecret;
    private String isOnlyAudio = "N";
    private String channelId;
    private String interactUid;
    private String teacherAvatar;
    private String teacherActor;
    private String role;
    private String colinMicType;
    private String channelName;

    /** The answer for one channel: its type, the role the streamer logs in with, and the names shown. */
    public PLVLoginVO(String channelId, PLVLiveChannelType type, String role, String teacherActor, String channelName) {
        this.channelId = channelId;
        this.liveChannelTypeNew = type;
        this.role = role;
        this.teacherActor = teacherActor;
        this.teacherNickname = teacherActor;
        this.channelName = channelName;
        this.interactUid = channelId + "-" + role;
    }

    public boolean isLiveStatus() { return liveStatus; }
    public String getTeacherNickname() { return teacherNickname; }
    public PLVLiveChannelType getLiveChannelTypeNew() { return liveChannelTypeNew; }
    public String getUseId() { return useId; }
    public String getAppId() { return appId; }
    public String getAppSecret() { return appSecret; }
    public String getIsOnlyAudio() { return isOnlyAudio; }
    public String getChannelId() { return channelId; }
    public String getInteractUid() { return interactUid; }
    public String getTeacherAvatar() { return teacherAvatar; }
    public String getTeacherActor() { return teacherActor; }
    public String getRole() { return role; }
    public String getColinMicType() { return colinMicType; }
    public String getChannelName() { return channelName; }
}
