/*
 * Bridges the PLVTRTCEngine interface onto the TRTCCloud SDK by driving a sub cloud that the
 * constructor creates from the cloud it receives. Room entry and exit, remote audio muting, remote
 * rendering and views, role switching and the listener are all forwarded to that sub cloud, while
 * the received cloud is used only to release it in destroy(). Parameter objects from PLVTRTCDef
 * are copied field by field into their TRTCCloudDef counterparts before each call. Listeners are
 * wrapped in TRTCEventListenerAdapter.
 */
package com.pelrinex.rtc.trtc.adapter;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.pelrinex.rtc.trtc.PLVTRTCDef;
import com.pelrinex.rtc.trtc.PLVTRTCEngine;
import com.pelrinex.rtc.trtc.PLVTRTCEventListener;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

public class TRTCEngineAdapter implements PLVTRTCEngine {
    /**
     * Cloud passed to the constructor; read only in destroy(), where it releases the sub cloud it
     * created.
     */
    private TRTCCloud mainCloud;
    /**
     * Created once per adapter in the constructor; target of every forwarded SDK call in this
     * class.
     */
    private TRTCCloud subCloud;

    /**
     * Package-private, so adapters are built inside this package; each construction creates a new
     * sub cloud from the given cloud.
     */
    TRTCEngineAdapter(TRTCCloud cloud) {
        mainCloud = cloud;
        subCloud = cloud.createSubCloud();
    }

    @Override
    public PLVTRTCEngine createSubEngine() {
        // The new adapter takes this sub cloud as its main cloud, and its constructor creates a
        // sub cloud of that, so the returned engine drives a second-level sub cloud, which its own
        // destroy() releases.
        return new TRTCEngineAdapter(subCloud);
    }

    @Override
    public void destroy() {
        // Releases the sub cloud through the cloud that created it; mainCloud itself is left
        // alive.
        mainCloud.destroySubCloud(subCloud);
    }

    @Override
    public void enterRoom(PLVTRTCDef.TRTCParams params, int appScene) {
        // Each field is copied by hand, so a field added to PLVTRTCDef.TRTCParams reaches the SDK
        // only if a matching line is added here.
        TRTCCloudDef.TRTCParams param = new TRTCCloudDef.TRTCParams();
        param.sdkAppId = params.sdkAppId;
        param.userId = params.userId;
        param.userSig = params.userSig;
        param.roomId = params.roomId;
        param.strRoomId = params.strRoomId;
        param.role = params.role;
        param.streamId = params.streamId;
        param.userDefineRecordId = params.userDefineRecordId;
        param.privateMapKey = params.privateMapKey;
        param.businessInfo = params.businessInfo;
        subCloud.enterRoom(param, appScene);
    }

    @Override
    public void exitRoom() {
        subCloud.exitRoom();
    }

    @Override
    public void muteLocalAudio(boolean mute) {

    }

    @Override
    public void muteLocalVideo(boolean mute) {

    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        subCloud.muteRemoteAudio(userId, mute);
    }

    @Override
    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {

    }

    @Override
    public void setLocalRenderParams(PLVTRTCDef.TRTCRenderParams params) {

    }

    @Override
    public void setRemoteRenderParams(String userId, int streamType, PLVTRTCDef.TRTCRenderParams params) {
        // Only fill mode, mirror type and rotation are carried over to the SDK render params.
        TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();
        param.fillMode = params.fillMode;
        param.mirrorType = params.mirrorType;
        param.rotation = params.rotation;

        subCloud.setRemoteRenderParams(userId, streamType, param);
    }

    @Override
    public void setLocalViewFillMode(int mode) {

    }

    @Override
    public void setVideoMuteImage(Bitmap image, int fps) {

    }

    @Override
    public void setVideoEncoderMirror(boolean mirror) {

    }

    @Override
    public void setVideoEncoderParam(PLVTRTCDef.TRTCVideoEncParam params) {

    }

    @Override
    public void setNetworkQosParam(PLVTRTCDef.TRTCNetworkQosParam params) {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public int setCameraZoomRatio(float zoomRatio) {
        return 0;
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return false;
    }

    @Override
    public void switchBeauty(boolean enable) {

    }

    @Override
    public void setGSensorMode(int mode) {

    }

    @Override
    public void startPublishing(String streamId, int type) {

    }

    @Override
    public void stopPublishing() {

    }

    @Override
    public void startPublishCDNStream(PLVTRTCDef.TRTCPublishCDNParam params) {

    }

    @Override
    public void stopPublishCDNStream() {

    }

    @Override
    public void setMixTranscodingConfig(PLVTRTCDef.TRTCTranscodingConfig config) {

    }

    @Override
    public void startScreenCapture(int streamType, PLVTRTCDef.TRTCVideoEncParam encParams) {

    }

    @Override
    public void stopScreenCapture() {

    }

    @Override
    public void startLocalPreview(boolean frontCamera, View view) {

    }

    @Override
    public void stopLocalPreview() {

    }

    @Override
    public void startRemoteView(String userId, int streamType, View view) {
        // Builds the SDK view holder on every call: a SurfaceView is wrapped directly, and a
        // TextureView is added into a holder created from its context. Any other View type leaves
        // the holder null, and that null is passed to startRemoteView.
        TXCloudVideoView cloudVideoView = null;
        if (view instanceof SurfaceView) {
            cloudVideoView = new TXCloudVideoView((SurfaceView) view);
        } else if (view instanceof TextureView) {
            cloudVideoView = new TXCloudVideoView(view.getContext());
            cloudVideoView.addVideoView((TextureView) view);
        }
        subCloud.startRemoteView(userId, streamType, cloudVideoView);
    }

    @Override
    public void stopRemoteView(String userId, int streamType) {
        // Takes the same userId and streamType pair that was given to startRemoteView.
        subCloud.stopRemoteView(userId, streamType);
    }

    @Override
    public void startLocalAudio(int quality) {

    }

    @Override
    public void switchRole(int role) {
        // The role value is passed through unchanged, so callers must use the SDK's role
        // constants.
        subCloud.switchRole(role);
    }

    @Override
    public void enableAudioVolumeEvaluation(int interval) {

    }

    @Override
    public void startSystemAudioLoopback() {

    }

    @Override
    public void stopSystemAudioLoopback() {

    }

    @Override
    public void setSystemVolumeType(int type) {

    }

    @Override
    public void setPushImageSource(boolean enable) {

    }

    @Override
    public void setPushImageSourceBitmap(Bitmap bitmap) {

    }

    @Override
    public void setListener(PLVTRTCEventListener listener) {
        // Null clears the sub cloud's listener. Otherwise a new wrapper is created on each call,
        // so setting the same listener twice installs two distinct adapter objects.
        if (listener == null) {
            subCloud.setListener(null);
        } else {
            subCloud.setListener(new TRTCEventListenerAdapter(listener));
        }
    }

    @Override
    public void callExperimentalAPI(String jsonStr) {

    }
}
