/*
 * Draws its picture through setImageMatrix, with a matrix built from two parts. baseMatrix fits
 * and centres the drawable in the view, and userMatrix holds the pinch zoom and drag pan on top of
 * it. applyMatrix combines the two whenever either changes. fitImage rebuilds the base for a new
 * drawable or a new size, and a new drawable also clears the user part. Both gesture detectors see
 * every touch, and while zoomed the view asks its parent not to intercept, so a drag pans the
 * picture instead of paging.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image page of the image viewer: fits the picture to the view, zooms with a pinch (1x to 4x),
 * pans the zoomed picture by dragging, and reports a single tap to its OnImageTouchedListener.
 */
public class ZoomableImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    /**
     * A scratch matrix reused by each applyMatrix call: baseMatrix followed by userMatrix, so zoom
     * and pan act in view coordinates.
     */
    private final Matrix drawMatrix = new Matrix();
    private float scale = 1f;
    private OnImageTouchedListener onImageTouchedListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, ImageView ignores the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (scale == 1f) {
                    userMatrix.reset();
                }
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onImageTouchedListener != null) {
                    onImageTouchedListener.onImageTouched();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // dx and dy are the distance scrolled, the previous position minus the new
                    // one, so they are negated to make the picture follow the finger.
                    userMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, which keeps the rest of
                // the gesture coming to this view.
                return true;
            }
        });
    }

    public void setOnImageTouchedListener(OnImageTouchedListener listener) {
        this.onImageTouchedListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (userMatrix == null) {
            return; // called from ImageView's constructor, before the fields are set
        }
        // A new picture starts unzoomed and unpanned.
        scale = 1f;
        userMatrix.reset();
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the picture to fit inside the view, centred. */
    private void fitImage() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        baseMatrix.reset();
        // With no drawable, a view not yet laid out, or a drawable with no intrinsic size (-1),
        // the base stays the identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            // Example: a 2000x1000 image in a 1080x1920 view gives s = min(0.54, 1.92) = 0.54, so
            // the picture is 1080x540 and is moved down by (1920 - 540) / 2 = 690.
            float s = Math.min(vw / dw, vh / dh);
            baseMatrix.postScale(s, s);
            baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is called before the ||, so it is never skipped when the scale
        // detector has already handled the event.
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (scale > 1f && getParent() != null) {
            // A zoomed picture keeps the drag for itself instead of paging.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }
}
