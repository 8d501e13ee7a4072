// Stand-in for TUIRoomEngine (not served): no room/call service on this host; the engine's types and callbacks, as TUIRoomEngineImpl names them.
package com.tencent.cloud.tuikit.engine.room;

import java.util.List;

public class TUIRoomDefine {
    public enum AudioQuality { SPEECH, DEFAULT, MUSIC }
    public enum VideoQuality { Q_360P, Q_540P, Q_720P, Q_1080P }
    public enum VideoStreamType { CAMERA_STREAM, SCREEN_STREAM, CAMERA_STREAM_LOW }
    public enum ResolutionMode { LANDSCAPE, PORTRAIT }
    public enum Role { ROOM_OWNER, MANAGER, GENERAL_USER }
    public enum SeatMode { FREE_TO_TAKE, APPLY_TO_TAKE }
    public enum SpeechMode { FREE_TO_SPEAK, APPLY_TO_SPEAK, SPEAK_AFTER_TAKING_SEAT }
    public enum MediaDevice { MICROPHONE, CAMERA, SCREEN_SHARING }

    public static class LoginUserInfo {
        public String userId;
        public String userName;
        public String avatarUrl;
    }

    /**
     * Only four room fields are kept here, while the engine's RoomInfo carries more, such as the
     * owner's id.
     */
    public static class RoomInfo {
        public String roomId;
        public String name;
        public SeatMode seatMode;
        public SpeechMode speechMode;
    }

    public static class UserInfo {
        public String userId;
        public String userName;
        public String avatarUrl;
        public Role userRole;
    }

    public static class SeatInfo {
        public int index;
        public String userId;
        public boolean isLocked;
    }

    public static class SeatLockParams {
        public boolean lockSeat;
        public boolean lockVideo;
        public boolean lockAudio;
    }

    public static class RoomVideoEncoderParams {
        public VideoQuality videoResolution;
        public int fps;
        public int bitrate;
    }

    public static class Request {
        public String requestId;
        public String userId;
        public MediaDevice requestAction;
        public long timestamp;
    }

    public interface ActionCallback {
        void onSuccess();

        void onError(int errorCode, String message);
    }

    public interface GetRoomInfoCallback {
        void onSuccess(RoomInfo roomInfo);

        void onError(int errorCode, String message);
    }

    public interface GetUserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onError(int errorCode, String message);
    }

    public interface GetUserListCallback {
        void onSuccess(List<UserInfo> userList, long nextSequence);

        void onError(int errorCode, String message);
    }

    public interface GetSeatListCallback {
        void onSuccess(List<SeatInfo> seatList);

        void onError(int errorCode, String message);
    }

    public interface RequestListCallback {
        void onSuccess(List<Request> requestList);

        void onError(int errorCode, String message);
    }

    public interface PlayCallback {
        void onPlayError(String userId, int errorCode, String message);
    }

    public interface RequestCallback {
        void onCancelled(String requestId, String userId);

        void onError(String requestId, String userId, int errorCode, String message);
    }
}
