// Stand-in for TUIRoomEngine (not served): no room/call service on this host; shared enums of the engine.
package com.tencent.cloud.tuikit.engine.common;

public class TUICommonDefine {
    public enum ExtensionType { DEVICE_MANAGER, LIVE_LIST_MANAGER, CONFERENCE_LIST_MANAGER }
}
