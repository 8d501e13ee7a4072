// Stand-in for TUIRoomEngine (not served): no room/call service on this host; a plain view a video stream would render into.
package com.tencent.cloud.tuikit.engine.common;

import android.content.Context;
import android.widget.FrameLayout;

public class TUIVideoView extends FrameLayout {
    public TUIVideoView(Context context) {
        super(context);
    }
}
