// Stand-in for TUIKit TUIChat (not served): a listener of the zoomable photo view.
package com.tencent.qcloud.tuikit.tuichat.component.photoview.listener;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
