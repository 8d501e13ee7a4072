/*
 * A ScaleGestureDetector turns pinches into a scale factor, kept in scale and mirrored in the zoom
 * matrix, and onDraw applies that matrix around ImageView's normal drawing. Touches with more than
 * one finger, or any touch during a pinch, are consumed here; single-finger touches go on to
 * ImageView.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView the user can pinch to zoom (between 1x and 4x, around the fingers' focus). */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                // The factor is taken from the clamped target, so the matrix never goes past the
                // limits: at scale 3.5, a pinch factor of 1.5 aims at 5.25, is capped at 4, and
                // the matrix gets 4 / 3.5 ≈ 1.14.
                float factor = target / scale;
                scale = target;
                if (scale == 1f) {
                    // At 1x the matrix is reset outright, dropping any shift left over from
                    // scaling around different focus points.
                    zoom.reset();
                } else {
                    zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                }
                invalidate();
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || detector.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        int save = canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
