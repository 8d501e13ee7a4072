// Stand-in for TUIKit TUIChat (not served): a listener of the zoomable photo view.
package com.tencent.qcloud.tuikit.tuichat.component.photoview.listener;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
