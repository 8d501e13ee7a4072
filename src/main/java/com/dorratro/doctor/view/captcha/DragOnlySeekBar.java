/*
 * SeekBar whose progress moves only when a drag starts on the thumb; a touch that begins elsewhere
 * is refused. A down over the thumb records where the finger and the thumb centre were and claims
 * the gesture. Once the finger moves beyond the system touch slop, it replays a synthetic down at
 * the thumb centre, then moves offset by the finger's travel. The base class therefore sees a drag
 * starting exactly on the thumb, and progress does not jump to the finger. Up or cancel finishes
 * the same way and resets the drag flags.
 */
package com.dorratro.doctor.view.captcha;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatSeekBar;

public class DragOnlySeekBar extends AppCompatSeekBar {

    /**
     * -1 marks "not read yet"; the first touch fills it from ViewConfiguration.
     */
    private int mTouchSlop = -1;
    private boolean isDraggingThumb;
    /**
     * True once the synthetic down has reached the base class. Until then, moves within the slop
     * are swallowed.
     */
    private boolean hasStartedSeekDrag;
    private float downTouchX;
    /**
     * Synthetic x equals this value plus finger travel. With the centre at 120, a down at 125 and
     * the finger now at 165, the result is 160.
     */
    private float downThumbCenterX;

    public DragOnlySeekBar(Context context) {
        super(context);
    }

    public DragOnlySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragOnlySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        if (mTouchSlop < 0) {
            mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down outside the thumb means this view receives no later
                // events of that gesture.
                if (!isTouchOnThumb(event)) {
                    return false;
                }
                isDraggingThumb = true;
                hasStartedSeekDrag = false;
                downTouchX = event.getX();
                downThumbCenterX = getThumbCenterX();
                // Keeps the parent from taking the gesture while the thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDraggingThumb) {
                    return false;
                }
                if (!hasStartedSeekDrag) {
                    // Jitter inside the slop is consumed but not forwarded, so a tap on the thumb
                    // leaves progress unchanged.
                    if (Math.abs(event.getX() - downTouchX) <= mTouchSlop) {
                        return true;
                    }
                    dispatchSyntheticTouchEvent(event, MotionEvent.ACTION_DOWN, downThumbCenterX);
                    hasStartedSeekDrag = true;
                }
                return dispatchSyntheticTouchEvent(event, downThumbCenterX + (event.getX() - downTouchX));
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isDraggingThumb) {
                    return false;
                }
                boolean handled = true;
                // If the slop was never crossed, the base class never received a down, so no up is
                // sent either.
                if (hasStartedSeekDrag) {
                    handled = dispatchSyntheticTouchEvent(event, downThumbCenterX + (event.getX() - downTouchX));
                }
                isDraggingThumb = false;
                hasStartedSeekDrag = false;
                setPressed(false);
                return handled;
            default:
                // Other actions, such as extra pointers, pass through unchanged.
                return super.onTouchEvent(event);
        }
    }

    private boolean isTouchOnThumb(MotionEvent event) {
        Drawable thumb = getThumb();
        if (thumb == null) {
            return false;
        }
        // Thumb bounds are in track space, which is shifted by the left padding and the thumb
        // offset, so the touch point is shifted the same way before testing.
        Rect bounds = thumb.getBounds();
        return bounds.contains(
                (int) (event.getX() - getPaddingLeft() + getThumbOffset()),
                (int) (event.getY() - getPaddingTop())
        );
    }

    private float getThumbCenterX() {
        Drawable thumb = getThumb();
        if (thumb == null) {
            return 0f;
        }
        // Inverse of the conversion in isTouchOnThumb, giving the centre in view coordinates.
        return getPaddingLeft() + thumb.getBounds().exactCenterX() - getThumbOffset();
    }

    private boolean dispatchSyntheticTouchEvent(MotionEvent event, float x) {
        return dispatchSyntheticTouchEvent(event, event.getActionMasked(), x);
    }

    private boolean dispatchSyntheticTouchEvent(MotionEvent event, int action, float x) {
        // Works on a copy so the caller's event is left unchanged; the copy is recycled after the
        // base class handles it.
        MotionEvent syntheticEvent = MotionEvent.obtain(event);
        syntheticEvent.setAction(action);
        syntheticEvent.setLocation(clampTouchX(x), event.getY());
        boolean handled = super.onTouchEvent(syntheticEvent);
        syntheticEvent.recycle();
        return handled;
    }

    private float clampTouchX(float x) {
        // Limits x to the range 0 to getWidth().
        return Math.max(0f, Math.min(x, getWidth()));
    }
}
