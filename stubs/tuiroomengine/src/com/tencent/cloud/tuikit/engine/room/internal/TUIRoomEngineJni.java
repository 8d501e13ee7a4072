// Stand-in for TUIRoomEngine's native wrapper (not served): no room/call service on this host, so room
// calls answer their callback with an error; login keeps the user, observers are kept.
package com.tencent.cloud.tuikit.engine.room.internal;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine.ExtensionType;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.*;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

class TUIRoomEngineJni {
    static final int UNAVAILABLE = -1;
    static final String MESSAGE = "room engine not available on this host";
    private static LoginUserInfo selfInfo;
    /**
     * Observers are only stored here and cleared by destroy; nothing in this stub ever calls them,
     * so no room event reaches them, whereas the real engine reports room events to its observers.
     */
    private final List<TUIRoomObserver> observers = new ArrayList<>();
    private final TUIRoomDeviceManager deviceManager = new TUIRoomDeviceManager();

    /**
     * Succeeds at once on the calling thread, ignoring context and sdkAppId, and records only
     * userId, leaving name and avatar null until setSelfInfo; the real engine signs in with the
     * service before answering.
     */
    static void login(Context context, int sdkAppId, String userId, String userSig, ActionCallback callback) {
        selfInfo = new LoginUserInfo();
        selfInfo.userId = userId;
        if (callback != null) callback.onSuccess();
    }

    static void logout(ActionCallback callback) {
        selfInfo = null;
        if (callback != null) callback.onSuccess();
    }

    static void setSelfInfo(String userName, String avatarUrl, ActionCallback callback) {
        if (selfInfo == null) {
            if (callback != null) callback.onError(UNAVAILABLE, "not logged in");
            return;
        }
        selfInfo.userName = userName;
        selfInfo.avatarUrl = avatarUrl;
        if (callback != null) callback.onSuccess();
    }

    /**
     * Keeps the caller's own object, so a later setSelfInfo writes its name and avatar into that
     * same object.
     */
    static void setLoginInfo(LoginUserInfo userInfo, ActionCallback callback) {
        selfInfo = userInfo;
        if (callback != null) callback.onSuccess();
    }

    static LoginUserInfo getSelfInfo() {
        return selfInfo;
    }

    /**
     * The JSON is ignored here and nothing runs.
     */
    static void callExperimentalAPI(String jsonObject) {
    }

    void destroy() {
        observers.clear();
    }

    void addObserver(TUIRoomObserver observer) {
        observers.add(observer);
    }

    void removeObserver(TUIRoomObserver observer) {
        observers.remove(observer);
    }

    /**
     * Each request-based call still builds a Request so its caller gets a non-null result: a
     * random UUID id, the logged-in userId (null after logout) and the current time, with
     * requestAction left null.
     */
    private Request newRequest() {
        Request request = new Request();
        request.requestId = UUID.randomUUID().toString();
        request.userId = selfInfo == null ? null : selfInfo.userId;
        request.timestamp = System.currentTimeMillis();
        return request;
    }

    void createRoom(RoomInfo roomInfo, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void destroyRoom(ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void enterRoom(String roomId, GetRoomInfoCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void exitRoom(boolean syncWaiting, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    Request connectOtherRoom(String roomId, String userId, int timeout, RequestCallback callback) {
        Request request = newRequest();
        // The error is delivered before the Request is returned, so onError runs before the caller
        // holds this Request.
        if (callback != null) callback.onError(request.requestId, request.userId, UNAVAILABLE, MESSAGE);
        return request;
    }

    void disconnectOtherRoom(ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void fetchRoomInfo(GetRoomInfoCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void updateRoomNameByAdmin(String roomName, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void updateRoomSpeechModeByAdmin(SpeechMode speechMode, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void updateRoomSeatModeByAdmin(SeatMode seatMode, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    /**
     * The view setters and the camera, microphone and screen calls that take no callback do
     * nothing here, so nothing is drawn into a TUIVideoView.
     */
    void setLocalVideoView(VideoStreamType streamType, TUIVideoView view) {
    }

    void setLocalVideoView(TUIVideoView view) {
    }

    void openLocalCamera(int isFront, VideoQuality quality, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void setRemoteVideoView(String userId, VideoStreamType streamType, TUIVideoView view) {
    }

    void closeLocalCamera() {
    }

    void updateVideoQuality(VideoQuality quality) {
    }

    void setVideoResolutionMode(VideoStreamType streamType, ResolutionMode resolutionMode) {
    }

    void updateVideoQualityEx(VideoStreamType streamType, RoomVideoEncoderParams params) {
    }

    void enableGravitySensor(boolean isEnable) {
    }

    void closeLocalMicrophone() {
    }

    void updateAudioQuality(AudioQuality quality) {
    }

    void startScreenSharing() {
    }

    void stopScreenSharing() {
    }

    void startPushLocalVideo() {
    }

    void stopPushLocalVideo() {
    }

    void openLocalMicrophone(AudioQuality quality, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void startPushLocalAudio() {
    }

    void stopPushLocalAudio() {
    }

    void muteLocalAudio() {
    }

    void unmuteLocalAudio(ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void startPlayRemoteVideo(String userId, VideoStreamType streamType, PlayCallback callback) {
        if (callback != null) callback.onPlayError(userId, UNAVAILABLE, MESSAGE);
    }

    void stopPlayRemoteVideo(String userId, VideoStreamType streamType) {
    }

    void muteRemoteAudioStream(String userId, boolean isMute) {
    }

    void setCustomInfoForUser(String userId, HashMap<String, byte[]> customInfo, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void getUserList(long cursor, GetUserListCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void getUserInfo(String userId, GetUserInfoCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void changeUserRole(String userId, Role role, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    void kickRemoteUserOutOfRoom(String userId, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    void addCategoryTagForUsers(int categoryTag, List<String> userIdList, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    void removeCategoryTagForUsers(int categoryTag, List<String> userIdList, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    void getUserListByTag(int nextSequence, long pageSize, GetUserListCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void disableDeviceForAllUserByAdmin(boolean isDisable, MediaDevice device, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    Request openRemoteDeviceByAdmin(String userId, MediaDevice device, int timeout, RequestCallback callback) {
        Request request = newRequest();
        if (callback != null) callback.onError(request.requestId, request.userId, UNAVAILABLE, MESSAGE);
        return request;
    }

    void closeRemoteDeviceByAdmin(String userId, MediaDevice device, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    Request applyToAdminToOpenLocalDevice(MediaDevice device, int timeout, RequestCallback callback) {
        Request request = newRequest();
        if (callback != null) callback.onError(request.requestId, request.userId, UNAVAILABLE, MESSAGE);
        return request;
    }

    void setMaxSeatCount(int maxSeatCount, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    void getSeatList(GetSeatListCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void lockSeatByAdmin(int seatIndex, SeatLockParams lockParams, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    Request takeSeat(int seatIndex, int timeout, RequestCallback callback) {
        Request request = newRequest();
        if (callback != null) callback.onError(request.requestId, request.userId, UNAVAILABLE, MESSAGE);
        return request;
    }

    void leaveSeat(ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    Request takeUserOnSeatByAdmin(int seatIndex, String userId, int timeout, RequestCallback callback) {
        Request request = newRequest();
        if (callback != null) callback.onError(request.requestId, request.userId, UNAVAILABLE, MESSAGE);
        return request;
    }

    void kickUserOffSeatByAdmin(int seatIndex, String userId, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    void getSeatApplicationList(RequestListCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void sendTextMessage(String message, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void sendCustomMessage(String message, ActionCallback callback) {
        if (callback != null) callback.onError(UNAVAILABLE, MESSAGE);
    }

    void disableSendingMessageByAdmin(boolean isDisable, String userId, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    void disableSendingMessageForAllUser(boolean isDisable, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    void cancelRequest(String requestId, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    void responseRemoteRequest(String requestId, boolean agree, ActionCallback listener) {
        if (listener != null) listener.onError(UNAVAILABLE, MESSAGE);
    }

    /**
     * Every extension type yields null here, while the real engine hands back an extension object.
     */
    Object getExtension(ExtensionType extensionType) {
        return null;
    }

    /**
     * The same manager is returned for the life of this instance; it only remembers the last
     * switchCamera choice and touches no camera.
     */
    TUIRoomDeviceManager getMediaDeviceManager() {
        return deviceManager;
    }
}
