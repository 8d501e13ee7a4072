/*
 * Maps values 0..100 onto a horizontal line that starts one thumb radius inside the left padding
 * and ends one radius before the right, so thumbs at either end stay inside the view. xOf turns a
 * value into an x position for drawing, and onTouchEvent does the reverse for a touch. The down
 * event picks the nearer thumb, and only that thumb moves until release; neither thumb can pass
 * the other. The listener hears every change, whether from setValue or from dragging.
 */
package com.dorratro.doctor.view.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-thumb seek bar over 0..100: a grey line with a shaded area (setArea, as fractions of the
 * line), the range between the thumbs in the progress colour; dragging moves the nearer thumb.
 */
public class RangeSeekBar extends View {
    public static final float MIN = 0f;
    public static final float MAX = 100f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp; also how far the line is inset at each end.
     */
    private final float thumbRadius;
    private final float lineHeight;
    private float leftValue = MIN;
    private float rightValue = MAX;
    private float areaLeft;
    private float areaRight;
    /**
     * Which thumb the current drag moves; chosen on the down event and kept until release.
     */
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(10);
        lineHeight = dp(4);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        areaPaint.setColor(Color.parseColor("#CCCCCC"));
        progressPaint.setColor(Color.parseColor("#EE7800"));
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(dp(1), 0, 0, Color.GRAY);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** The shaded (normal) area, as fractions 0..1 of the line. */
    public void setArea(float left, float right) {
        areaLeft = clamp(left, 0f, 1f);
        areaRight = clamp(right, 0f, 1f);
        invalidate();
    }

    /** Moves both thumbs (values 0..100, left not past right) and tells the listener. */
    public void setValue(float left, float right) {
        // Arguments given the wrong way round are swapped: setValue(80, 20) stores 20 and 80.
        leftValue = clamp(Math.min(left, right), MIN, MAX);
        rightValue = clamp(Math.max(left, right), MIN, MAX);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    public float getLeftValue() {
        return leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    /** The length of the line in pixels (the width less the thumbs' overhang). */
    public int getLineWidth() {
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        // Example: a 300 px wide view with no padding and a 30 px radius (10 dp at density 3)
        // gives a 240 px line. Before layout the measured width is used, and a view narrower than
        // two radii gives 0.
        return Math.max(0, (int) (w - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius));
    }

    private float lineStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float xOf(float value) {
        // On the 240 px line above, value 25 sits at 30 + 240 × 0.25 = 90 px.
        return lineStart() + getLineWidth() * (value - MIN) / (MAX - MIN);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb diameter plus 4 dp and the padding; the width comes from the
        // parent.
        int height = (int) (2 * thumbRadius + dp(4)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float start = lineStart();
        float end = start + getLineWidth();
        float top = cy - lineHeight / 2f;
        float bottom = cy + lineHeight / 2f;
        canvas.drawRect(start, top, end, bottom, linePaint);
        // Layers are drawn back to front: the full line, the shaded area, the selected range, then
        // the thumbs on top.
        canvas.drawRect(start + getLineWidth() * areaLeft, top, start + getLineWidth() * areaRight, bottom, areaPaint);
        canvas.drawRect(xOf(leftValue), top, xOf(rightValue), bottom, progressPaint);
        canvas.drawCircle(xOf(leftValue), cy, thumbRadius, thumbPaint);
        canvas.drawCircle(xOf(rightValue), cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero-length line would make the mapping below divide by zero, so such touches are
        // ignored.
        if (!isEnabled() || getLineWidth() == 0) {
            return false;
        }
        // This is the reverse of xOf: on the 240 px line above, a touch at x = 150 gives (150 -
        // 30) / 240 × 100 = 50, and touches past either end clamp to 0 or 100.
        float value = clamp(MIN + (event.getX() - lineStart()) / getLineWidth() * (MAX - MIN), MIN, MAX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The left thumb wins only when it is strictly nearer, so a touch exactly midway
                // takes the right one. When both thumbs sit on one value, a touch left of it takes
                // the left thumb and any other touch the right, so stacked thumbs can be pulled
                // apart in either direction.
                draggingLeft = Math.abs(value - leftValue) < Math.abs(value - rightValue)
                        || (leftValue == rightValue && value < leftValue);
                // Stops a scrolling parent from taking over the drag; the request is released
                // again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        if (draggingLeft) {
            // The dragged thumb stops at the other thumb instead of crossing it.
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
