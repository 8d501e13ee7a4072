// Stand-in for TUIRoomEngine (not served): no room/call service on this host; remembers the chosen camera.
package com.tencent.cloud.tuikit.engine.extension;

public class TUIRoomDeviceManager {
    private boolean frontCamera = true;

    public void switchCamera(boolean usingFront) {
        frontCamera = usingFront;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
