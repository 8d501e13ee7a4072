/*
 * Wraps one process-wide TUIRoomEngineJni behind the TUIRoomEngine API. Account calls such as
 * login and logout are static and pass straight to static methods of the wrapper on the caller's
 * thread; login also stores the application Context that the TRTC accessors below read. Instance
 * calls that return nothing are marshalled onto the main thread through runOnMainThread, so their
 * results arrive only through callbacks. Calls that must hand back a Request or an object run
 * directly on the caller's thread, since posting would lose the return value.
 * destroySharedInstance tears the wrapper down and drops queued work; the next sharedInstance call
 * builds a fresh one.
 */
package com.tencent.cloud.tuikit.engine.room.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine.ExtensionType;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ActionCallback;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.AudioQuality;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.GetRoomInfoCallback;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.GetSeatListCallback;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.GetUserInfoCallback;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.GetUserListCallback;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.LoginUserInfo;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.MediaDevice;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.PlayCallback;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.Request;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestCallback;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestListCallback;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ResolutionMode;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.Role;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RoomInfo;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RoomVideoEncoderParams;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.SeatLockParams;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.SeatMode;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.SpeechMode;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.VideoQuality;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.VideoStreamType;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;

import java.util.HashMap;
import java.util.List;

public class TUIRoomEngineImpl extends TUIRoomEngine {
    /**
     * Application Context captured by login and read by getTRTCCloud, setBeautyLevel and
     * setWhitenessLevel; it stays null until login runs, and each later login overwrites it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context                       sAppContext;
    /**
     * Guarded by the class monitor in both sharedInstance and destroySharedInstance; reset to null
     * on destroy so the next sharedInstance builds a new wrapper.
     */
    private static TUIRoomEngineImpl             sInstance;
    /**
     * Created once per instance and never reassigned; every instance method forwards here, either
     * directly or through the main-thread handler.
     */
    private final  TUIRoomEngineJni              mTUIRoomEngineJni;
    /**
     * Bound to the main looper at construction, so every posted runnable runs on the main thread
     * no matter which thread created this object; destroy clears its queue.
     */
    private final  Handler                       mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so instances come only from sharedInstance.
     */
    private TUIRoomEngineImpl() {
        // The wrapper is created here, on the caller's thread, so direct calls such as getExtension
        // or connectOtherRoom made right after sharedInstance find it, whatever thread that is.
        mTUIRoomEngineJni = new TUIRoomEngineJni();
    }

    /**
     * Lazily creates the instance under the class lock, so two threads racing on the first call
     * still get the same object; later calls return it until destroySharedInstance clears the
     * field.
     */
    public static TUIRoomEngineImpl sharedInstance() {
        synchronized (TUIRoomEngineImpl.class) {
            if (sInstance == null) {
                sInstance = new TUIRoomEngineImpl();
            }
            return sInstance;
        }
    }

    public static void destroySharedInstance() {
        synchronized (TUIRoomEngineImpl.class) {
            // Reuses sharedInstance while already holding the same monitor, which Java allows
            // because monitors are reentrant; if no instance exists yet, one is built here just to
            // be destroyed.
            final TUIRoomEngineImpl instance = sharedInstance();
            instance.destroy();
            sInstance = null;
        }
    }

    private void destroy() {
        if (mTUIRoomEngineJni != null) {
            mTUIRoomEngineJni.destroy();
        }
        // Passing null removes every pending runnable and message, so calls posted from background
        // threads that have not run yet are dropped instead of reaching the destroyed wrapper.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig,
                             ActionCallback callback) {
        // Only the application Context is kept, so a caller passing an Activity does not leave
        // that Activity referenced by this static field.
        sAppContext = context.getApplicationContext();
        TUIRoomEngineJni.login(sAppContext, sdkAppId, userId, userSig, callback);
    }

    /**
     * Like the other static account calls, this runs on the caller's thread with no hop to the
     * main thread.
     */
    public static void logout(ActionCallback callback) {
        TUIRoomEngineJni.logout(callback);
    }

    public static void setSelfInfo(String userName, String avatarUrl, ActionCallback callback) {
        TUIRoomEngineJni.setSelfInfo(userName, avatarUrl, callback);
    }

    /**
     * This overload routes to setLoginInfo on the wrapper, not to its setSelfInfo.
     */
    public static void setSelfInfo(LoginUserInfo userInfo, ActionCallback callback) {
        TUIRoomEngineJni.setLoginInfo(userInfo, callback);
    }

    public static LoginUserInfo getSelfInfo() {
        return TUIRoomEngineJni.getSelfInfo();
    }

    public static void callExperimentalAPI(String jsonObject) {
        TUIRoomEngineJni.callExperimentalAPI(jsonObject);
    }

    /**
     * Added and removed on the main thread; two calls made from the same background thread keep
     * their order because both go through the same handler queue.
     */
    @Override
    public void addObserver(TUIRoomObserver observer) {
        runOnMainThread(() -> mTUIRoomEngineJni.addObserver(observer));
    }

    @Override
    public void removeObserver(TUIRoomObserver observer) {
        runOnMainThread(() -> mTUIRoomEngineJni.removeObserver(observer));
    }

    /**
     * When called off the main thread, this returns before the room is created; the outcome is
     * reported only through the callback.
     */
    @Override
    public void createRoom(RoomInfo roomInfo, ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.createRoom(roomInfo, callback));
    }

    @Override
    public void destroyRoom(ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.destroyRoom(callback));
    }

    @Override
    public void enterRoom(String roomId, GetRoomInfoCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.enterRoom(roomId, callback));
    }

    @Override
    public void exitRoom(boolean syncWaiting, ActionCallback callback) {
        // syncWaiting is handed through unchanged; this method itself still returns at once when
        // called off the main thread, since the work is only posted.
        runOnMainThread(() -> mTUIRoomEngineJni.exitRoom(syncWaiting, callback));
    }

    /**
     * Runs on the caller's thread because the Request must be returned now. From a background
     * thread it can therefore run before calls such as enterRoom that were posted earlier and are
     * still queued.
     */
    @Override
    public Request connectOtherRoom(String roomId, String userId, int timeout,
                                    RequestCallback callback) {
        return mTUIRoomEngineJni.connectOtherRoom(roomId, userId, timeout, callback);
    }

    @Override
    public void disconnectOtherRoom(ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.disconnectOtherRoom(callback));
    }

    @Override
    public void fetchRoomInfo(GetRoomInfoCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.fetchRoomInfo(callback));
    }

    @Override
    public void updateRoomNameByAdmin(String roomName, ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateRoomNameByAdmin(roomName, callback));
    }

    @Override
    public void updateRoomSpeechModeByAdmin(SpeechMode speechMode, ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateRoomSpeechModeByAdmin(speechMode, callback));
    }

    @Override
    public void updateRoomSeatModeByAdmin(SeatMode seatMode, ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateRoomSeatModeByAdmin(seatMode, callback));
    }

    @Override
    public void setLocalVideoView(VideoStreamType streamType, TUIVideoView view) {
        runOnMainThread(() -> mTUIRoomEngineJni.setLocalVideoView(streamType, view));
    }

    @Override
    public void setLocalVideoView(TUIVideoView view) {
        runOnMainThread(() -> mTUIRoomEngineJni.setLocalVideoView(view));
    }

    @Override
    public void openLocalCamera(boolean isFront, VideoQuality quality, ActionCallback callback) {
        // The wrapper takes the camera side as an int, so true becomes 1 and false becomes 0.
        runOnMainThread(() -> mTUIRoomEngineJni.openLocalCamera(isFront ? 1 : 0, quality, callback));
    }

    @Override
    public void setRemoteVideoView(String userId, VideoStreamType streamType, TUIVideoView view) {
        runOnMainThread(() -> mTUIRoomEngineJni.setRemoteVideoView(userId, streamType, view));
    }

    @Override
    public void closeLocalCamera() {
        runOnMainThread(() -> mTUIRoomEngineJni.closeLocalCamera());
    }

    @Override
    public void updateVideoQuality(VideoQuality quality) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateVideoQuality(quality));
    }

    @Override
    public void setVideoResolutionMode(VideoStreamType streamType, ResolutionMode resolutionMode) {
        // Both arguments go to the wrapper unchanged on the main thread.
        runOnMainThread(() -> mTUIRoomEngineJni.setVideoResolutionMode(streamType,
                resolutionMode));
    }

    @Override
    public void updateVideoQualityEx(VideoStreamType streamType, RoomVideoEncoderParams params) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateVideoQualityEx(streamType, params));
    }

    @Override
    public void enableGravitySensor(boolean isEnable) {
        runOnMainThread(() -> mTUIRoomEngineJni.enableGravitySensor(isEnable));
    }

    @Override
    public void closeLocalMicrophone() {
        runOnMainThread(() -> mTUIRoomEngineJni.closeLocalMicrophone());
    }

    @Override
    public void updateAudioQuality(AudioQuality quality) {
        runOnMainThread(() -> mTUIRoomEngineJni.updateAudioQuality(quality));
    }

    @Override
    public void startScreenSharing() {
        runOnMainThread(() -> mTUIRoomEngineJni.startScreenSharing());
    }

    @Override
    public void stopScreenSharing() {
        runOnMainThread(() -> mTUIRoomEngineJni.stopScreenSharing());
    }

    @Override
    public void startPushLocalVideo() {
        runOnMainThread(() -> mTUIRoomEngineJni.startPushLocalVideo());
    }

    @Override
    public void stopPushLocalVideo() {
        runOnMainThread(() -> mTUIRoomEngineJni.stopPushLocalVideo());
    }

    @Override
    public void openLocalMicrophone(AudioQuality quality, ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.openLocalMicrophone(quality, callback));
    }

    @Override
    public void startPushLocalAudio() {
        runOnMainThread(() -> mTUIRoomEngineJni.startPushLocalAudio());
    }

    @Override
    public void stopPushLocalAudio() {
        runOnMainThread(() -> mTUIRoomEngineJni.stopPushLocalAudio());
    }

    @Override
    public void muteLocalAudio() {
        runOnMainThread(() -> mTUIRoomEngineJni.muteLocalAudio());
    }

    @Override
    public void unmuteLocalAudio(ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.unmuteLocalAudio(callback));
    }

    @Override
    public void startPlayRemoteVideo(String userId, VideoStreamType streamType,
                                     PlayCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.startPlayRemoteVideo(userId, streamType, callback));
    }

    @Override
    public void stopPlayRemoteVideo(String userId, VideoStreamType streamType) {
        runOnMainThread(() -> mTUIRoomEngineJni.stopPlayRemoteVideo(userId, streamType));
    }

    @Override
    public void muteRemoteAudioStream(String userId, boolean isMute) {
        runOnMainThread(() -> mTUIRoomEngineJni.muteRemoteAudioStream(userId, isMute));
    }

    @Override
    public void setCustomInfoForUser(String userId, HashMap<String, byte[]> customInfo,
                                     ActionCallback callback) {
        // The map and its byte arrays are captured by the lambda and read when the runnable runs,
        // so changes the caller makes before then can be seen.
        runOnMainThread(() -> mTUIRoomEngineJni.setCustomInfoForUser(userId, customInfo, callback));
    }

    @Override
    public void getUserList(long cursor, GetUserListCallback callback) {
        // The cursor is passed as is; paging continues through the callback.
        runOnMainThread(() -> mTUIRoomEngineJni.getUserList(cursor, callback));
    }

    @Override
    public void getUserInfo(String userId, GetUserInfoCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.getUserInfo(userId, callback));
    }

    @Override
    public void changeUserRole(String userId, Role role, ActionCallback listener) {
        runOnMainThread(() -> mTUIRoomEngineJni.changeUserRole(userId, role, listener));
    }

    @Override
    public void kickRemoteUserOutOfRoom(String userId, ActionCallback listener) {
        runOnMainThread(() -> mTUIRoomEngineJni.kickRemoteUserOutOfRoom(userId, listener));
    }

    @Override
    public void addCategoryTagForUsers(int categoryTag, List<String> userIdList,
                                       ActionCallback listener) {
        // The list is captured as a reference and read when the posted runnable runs.
        runOnMainThread(() -> mTUIRoomEngineJni.addCategoryTagForUsers(categoryTag, userIdList,
                listener));
    }

    @Override
    public void removeCategoryTagForUsers(int categoryTag, List<String> userIdList,
                                          ActionCallback listener) {
        runOnMainThread(() -> mTUIRoomEngineJni.removeCategoryTagForUsers(categoryTag, userIdList,
                listener));
    }

    @Override
    public void getUserListByTag(int nextSequence, long pageSize, GetUserListCallback callback) {
        // nextSequence and pageSize pass through unchanged; how pages advance is decided by the
        // wrapper and reported through the callback.
        runOnMainThread(() -> mTUIRoomEngineJni.getUserListByTag(nextSequence, pageSize, callback));
    }

    @Override
    public void disableDeviceForAllUserByAdmin(MediaDevice device, boolean isDisable,
                                               ActionCallback listener) {
        // The wrapper takes isDisable before the device, so the arguments are reordered here.
        runOnMainThread(() -> mTUIRoomEngineJni.disableDeviceForAllUserByAdmin(isDisable, device, listener));
    }

    @Override
    public Request openRemoteDeviceByAdmin(String userId, MediaDevice device, int timeout,
                                           RequestCallback callback) {
        // Runs on the caller's thread, like connectOtherRoom, so the Request can be returned.
        return mTUIRoomEngineJni.openRemoteDeviceByAdmin(userId, device, timeout, callback);
    }

    @Override
    public void closeRemoteDeviceByAdmin(String userId, MediaDevice device,
                                         ActionCallback listener) {
        runOnMainThread(() -> mTUIRoomEngineJni.closeRemoteDeviceByAdmin(userId, device, listener));
    }

    @Override
    public Request applyToAdminToOpenLocalDevice(MediaDevice device, int timeout,
                                                 RequestCallback callback) {
        // Runs on the caller's thread so the Request can be returned; it is not ordered behind
        // calls still queued on the main thread.
        return mTUIRoomEngineJni.applyToAdminToOpenLocalDevice(device, timeout, callback);
    }

    @Override
    public void setMaxSeatCount(int maxSeatCount, ActionCallback listener) {
        // Posted like the other seat calls, so a setMaxSeatCount from a background thread followed
        // by getSeatList from the same thread reaches the wrapper in that order.
        runOnMainThread(() -> mTUIRoomEngineJni.setMaxSeatCount(maxSeatCount, listener));
    }

    @Override
    public void getSeatList(GetSeatListCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.getSeatList(callback));
    }

    @Override
    public void lockSeatByAdmin(int seatIndex, SeatLockParams lockParams, ActionCallback listener) {
        runOnMainThread(() -> mTUIRoomEngineJni.lockSeatByAdmin(seatIndex, lockParams, listener));
    }

    @Override
    public Request takeSeat(int seatIndex, int timeout, RequestCallback callback) {
        // Synchronous on the caller's thread for the same reason as connectOtherRoom.
        return mTUIRoomEngineJni.takeSeat(seatIndex, timeout, callback);
    }

    @Override
    public void leaveSeat(ActionCallback listener) {
        runOnMainThread(() -> mTUIRoomEngineJni.leaveSeat(listener));
    }

    @Override
    public Request takeUserOnSeatByAdmin(int seatIndex, String userId, int timeout,
                                         RequestCallback callback) {
        // Synchronous on the caller's thread so the Request can be returned.
        return mTUIRoomEngineJni.takeUserOnSeatByAdmin(seatIndex, userId, timeout, callback);
    }

    @Override
    public void kickUserOffSeatByAdmin(int seatIndex, String userId, ActionCallback listener) {
        runOnMainThread(() -> mTUIRoomEngineJni.kickUserOffSeatByAdmin(seatIndex, userId, listener));
    }

    @Override
    public void getSeatApplicationList(RequestListCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.getSeatApplicationList(callback));
    }

    @Override
    public void sendTextMessage(String message, ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.sendTextMessage(message, callback));
    }

    @Override
    public void sendCustomMessage(String message, ActionCallback callback) {
        runOnMainThread(() -> mTUIRoomEngineJni.sendCustomMessage(message, callback));
    }

    @Override
    public void disableSendingMessageByAdmin(String userId, boolean isDisable,
                                             ActionCallback listener) {
        // The wrapper takes isDisable before userId, so the arguments are reordered here.
        runOnMainThread(() -> mTUIRoomEngineJni.disableSendingMessageByAdmin(isDisable, userId,
                listener));
    }

    @Override
    public void disableSendingMessageForAllUser(boolean isDisable, ActionCallback listener) {
        runOnMainThread(() -> mTUIRoomEngineJni.disableSendingMessageForAllUser(isDisable, listener));
    }

    @Override
    public void cancelRequest(String requestId, ActionCallback listener) {
        // The requestId is the id of a Request returned by one of the synchronous calls above.
        runOnMainThread(() -> mTUIRoomEngineJni.cancelRequest(requestId, listener));
    }

    @Override
    public void responseRemoteRequest(String requestId, boolean agree, ActionCallback listener) {
        runOnMainThread(() -> mTUIRoomEngineJni.responseRemoteRequest(requestId, agree, listener));
    }

    @Override
    public TRTCCloud getTRTCCloud() {
        // Looks up the shared TRTCCloud with the Context stored by login, so before login it is
        // given null.
        return TRTCCloud.sharedInstance(sAppContext);
    }

    @Override
    public TXDeviceManager getDeviceManager() {
        // Fetched from TRTCCloud on every call; nothing is cached here.
        return getTRTCCloud().getDeviceManager();
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return getTRTCCloud().getBeautyManager();
    }

    @Override
    public TXAudioEffectManager getAudioEffectManager() {
        return getTRTCCloud().getAudioEffectManager();
    }

    @Override
    public int switchCamera(boolean usingFront) {
        // The camera switch runs on the caller's thread through the media device manager, and 0 is
        // returned whatever happens there.
        getMediaDeviceManager().switchCamera(usingFront);
        return 0;
    }

    @Override
    public void setBeautyLevel(int beautyStyle, float beautyLevel) {
        // Both setters run on the caller's thread against the same beauty manager that
        // getBeautyManager returns, style first and then level.
        TXBeautyManager beautyManager = TRTCCloud.sharedInstance(sAppContext).getBeautyManager();
        beautyManager.setBeautyStyle(beautyStyle);
        beautyManager.setBeautyLevel(beautyLevel);
    }

    @Override
    public void setWhitenessLevel(float whitenessLevel) {
        // Runs on the caller's thread, not through runOnMainThread.
        TRTCCloud.sharedInstance(sAppContext).getBeautyManager()
                .setWhitenessLevel(whitenessLevel);
    }

    @Override
    public Object getExtension(ExtensionType extensionType) {
        // Answered directly on the caller's thread, so it works right after sharedInstance without
        // waiting for the main queue.
        return mTUIRoomEngineJni.getExtension(extensionType);
    }

    @Override
    public TUIRoomDeviceManager getMediaDeviceManager() {
        // Read on the caller's thread; switchCamera uses this too.
        return mTUIRoomEngineJni.getMediaDeviceManager();
    }

    // Runs directly when already on the main thread, otherwise posts to it.
    private void runOnMainThread(Runnable runnable) {
        // Looper.myLooper returns null on a thread without a looper, so such threads never match
        // and always post; only the main thread runs the call inline.
        if (mMainHandler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            // The runnable runs later in FIFO order on the main thread, after this method has
            // returned, and any exception it throws surfaces on the main thread, not to the
            // caller.
            mMainHandler.post(runnable);
        }
    }
}
