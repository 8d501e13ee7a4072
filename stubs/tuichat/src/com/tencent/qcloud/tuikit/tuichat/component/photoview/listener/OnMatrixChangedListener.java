// Stand-in for TUIKit TUIChat (not served): a listener of the zoomable photo view.
package com.tencent.qcloud.tuikit.tuichat.component.photoview.listener;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
