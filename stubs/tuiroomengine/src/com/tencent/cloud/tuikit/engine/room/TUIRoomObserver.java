// Stand-in for TUIRoomEngine (not served): no room/call service on this host; room events (none arrive here).
package com.tencent.cloud.tuikit.engine.room;

public abstract class TUIRoomObserver {
    public void onError(int errorCode, String message) {
    }
}
