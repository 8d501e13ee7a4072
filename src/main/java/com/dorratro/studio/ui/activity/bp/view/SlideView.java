/*
 * The row's horizontal scroll offset is its open amount, from 0 (closed) up to the width of the
 * holder child (fully open). Drags move the offset directly. Lifting the finger starts a Scroller
 * animation to fully open or closed, which computeScroll advances frame by frame. The slide
 * listener hears the start of each gesture and the final state.
 */
package com.dorratro.studio.ui.activity.bp.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dorratro.doctor.R;

/**
 * A list row that slides left to uncover the actions at its right end (the view with id holder,
 * e.g. delete). The list (ListViewCompat) hands it the touch events of its row.
 */
public class SlideView extends LinearLayout {

    /**
     * Statuses passed to OnSlideListener: START_SCROLL on each touch-down, then ON or OFF when the
     * finger lifts.
     */
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private final Scroller scroller;
    private OnSlideListener onSlideListener;
    /**
     * Last event position; each MOVE measures its delta from it, and it is updated after every
     * event, including ignored moves.
     */
    private int lastX;
    private int lastY;

    public SlideView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
    }

    public void setContentView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /** Slides the row back closed. */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    private int holderWidth() {
        View holder = findViewById(R.id.holder);
        // Without a holder child the width is 0, so the row cannot open.
        return holder == null ? 0 : holder.getWidth();
    }

    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping a running animation leaves the row where it is, so a new drag starts
                // from the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Mostly vertical moves belong to the list's scrolling.
                if (Math.abs(deltaX) < Math.abs(deltaY) * 2) {
                    break;
                }
                // A leftward move has a negative deltaX and raises the offset: holder 200, offset
                // 50, deltaX -30 gives 80; the result is clamped to 0..200.
                int newScrollX = Math.max(0, Math.min(holderWidth(), getScrollX() - deltaX));
                scrollTo(newScrollX, 0);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Past half of the actions' width it opens fully, otherwise it closes.
                boolean open = getScrollX() - holderWidth() * 0.5 > 0;
                // With holder 200, a release at 120 opens to 200, and a release at 100 or less
                // closes to 0.
                smoothScrollTo(open ? holderWidth() : 0);
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
                }
                break;
            }
            default:
                break;
        }
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX) {
        int delta = destX - getScrollX();
        // Duration is 3 ms per pixel, so a 200 px travel takes 600 ms; a zero travel starts an
        // animation of zero length.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
