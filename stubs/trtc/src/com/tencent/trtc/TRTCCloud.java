// Stand-in for TRTC/LiteAV (not served): no real-time audio/video on this host; one shared instance handing out its managers.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();

    /**
     * The context is ignored here.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    private final List<TRTCCloud> subClouds = new ArrayList<>();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Map<String, Boolean> remoteAudioMuted = new HashMap<>();
    private final Map<String, TRTCCloudDef.TRTCRenderParams> remoteRenderParams = new HashMap<>();
    private TRTCCloudDef.TRTCParams roomParams;
    private int role;
    private TRTCCloudListener listener;

    /** A further cloud (another room) owned by this one. */
    public TRTCCloud createSubCloud() {
        TRTCCloud sub = new TRTCCloud();
        subClouds.add(sub);
        return sub;
    }

    public void destroySubCloud(TRTCCloud sub) {
        sub.exitRoom();
        subClouds.remove(sub);
    }

    /** Keeps the room's parameters; no media flows here. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int appScene) {
        // No listener callback fires here or in exitRoom, while TRTC reports entering and leaving
        // a room to its listener.
        roomParams = params;
        role = params.role;
    }

    public void exitRoom() {
        roomParams = null;
        remoteViews.clear();
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        remoteAudioMuted.put(userId, mute);
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
        remoteRenderParams.put(userId + "#" + streamType, params);
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        // Only records the view under the userId#streamType key; no video is ever drawn into it,
        // unlike TRTC.
        remoteViews.put(userId + "#" + streamType, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId + "#" + streamType);
    }

    public void switchRole(int role) {
        this.role = role;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }
}
