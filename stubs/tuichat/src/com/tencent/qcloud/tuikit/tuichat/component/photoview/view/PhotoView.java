// Stand-in for TUIKit TUIChat (not served): an image view showing its picture through a display matrix (no gestures on this host).
package com.tencent.qcloud.tuikit.tuichat.component.photoview.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnMatrixChangedListener;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnPhotoTapListener;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnSingleFlingListener;

public class PhotoView extends AppCompatImageView {
    private OnMatrixChangedListener matrixChangeListener;
    /**
     * The tap and fling listeners are only stored and never called, since this stub has no gesture
     * handling, unlike TUIKit's PhotoView, which calls them on tap and fling.
     */
    private OnPhotoTapListener photoTapListener;
    private OnSingleFlingListener singleFlingListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setDisplayMatrix(Matrix matrix) {
        if (matrix == null) {
            return false;
        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        if (matrixChangeListener != null && getDrawable() != null) {
            RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            matrix.mapRect(rect);
            matrixChangeListener.onMatrixChanged(rect);
        }
        return true;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        singleFlingListener = listener;
    }
}
