// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the TRTC engine's calls.
package com.pelrinex.rtc.trtc;

import android.graphics.Bitmap;
import android.view.View;

public interface PLVTRTCEngine {
    PLVTRTCEngine createSubEngine();
    void destroy();
    void enterRoom(PLVTRTCDef.TRTCParams params, int appScene);
    void exitRoom();
    void muteLocalAudio(boolean mute);
    void muteLocalVideo(boolean mute);
    void muteRemoteAudio(String userId, boolean mute);
    void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo);
    void setLocalRenderParams(PLVTRTCDef.TRTCRenderParams params);
    void setRemoteRenderParams(String userId, int streamType, PLVTRTCDef.TRTCRenderParams params);
    void setLocalViewFillMode(int mode);
    void setVideoMuteImage(Bitmap image, int fps);
    void setVideoEncoderMirror(boolean mirror);
    void setVideoEncoderParam(PLVTRTCDef.TRTCVideoEncParam params);
    void setNetworkQosParam(PLVTRTCDef.TRTCNetworkQosParam params);
    void switchCamera();
    int setCameraZoomRatio(float zoomRatio);
    boolean enableTorch(boolean enable);
    void switchBeauty(boolean enable);
    void setGSensorMode(int mode);
    void startPublishing(String streamId, int type);
    void stopPublishing();
    void startPublishCDNStream(PLVTRTCDef.TRTCPublishCDNParam params);
    void stopPublishCDNStream();
    void setMixTranscodingConfig(PLVTRTCDef.TRTCTranscodingConfig config);
    void startScreenCapture(int streamType, PLVTRTCDef.TRTCVideoEncParam encParams);
    void stopScreenCapture();
    void startLocalPreview(boolean frontCamera, View view);
    void stopLocalPreview();
    void startRemoteView(String userId, int streamType, View view);
    void stopRemoteView(String userId, int streamType);
    void startLocalAudio(int quality);
    void switchRole(int role);
    void enableAudioVolumeEvaluation(int interval);
    void startSystemAudioLoopback();
    void stopSystemAudioLoopback();
    void setSystemVolumeType(int type);
    void setPushImageSource(boolean enable);
    void setPushImageSourceBitmap(Bitmap bitmap);
    void setListener(PLVTRTCEventListener listener);
    void callExperimentalAPI(String jsonStr);
}
