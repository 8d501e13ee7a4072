// Stand-in for RuleView (not served): a horizontal ruler (0 to 100 in steps of 0.1) dragged under a fixed centre mark; the value under the mark goes to the listener as it changes.
package com.zjun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RuleView extends View {
    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    /**
     * Range, step and label spacing are fixed here, and attrs is never read. The library's
     * RuleView takes them from its XML attributes.
     */
    private static final float MIN = 0f, MAX = 100f, STEP = 0.1f;
    private static final int STEPS_PER_LABEL = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private float currentValue = MIN;
    private float lastX;
    private OnValueChangedListener listener;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    /** Moves the ruler to value (kept in range, on a step) and tells the listener when it changed. */
    public void setCurrentValue(float value) {
        float snapped = Math.round(Math.max(MIN, Math.min(MAX, value)) / STEP) * STEP;
        snapped = Math.round(snapped * 10f) / 10f;
        if (snapped == currentValue) return;
        currentValue = snapped;
        invalidate();
        if (listener != null) listener.onValueChanged(currentValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float steps = (lastX - event.getX()) / gap;
                if (Math.abs(steps) >= 1) {
                    setCurrentValue(currentValue + (int) steps * STEP);
                    lastX -= (int) steps * gap;
                }
                return true;
            // Lifting the finger leaves the ruler where it stopped, with no fling. The library's
            // RuleView keeps scrolling with the finger's speed.
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        int current = Math.round(currentValue / STEP);
        int half = (int) (centre / gap) + 1;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        paint.setTextSize(gap * 1.5f);
        for (int i = current - half; i <= current + half; i++) {
            if (i < Math.round(MIN / STEP) || i > Math.round(MAX / STEP)) continue;
            float x = centre + (i - current) * gap;
            boolean label = i % STEPS_PER_LABEL == 0;
            canvas.drawLine(x, 0, x, getHeight() * (label ? 0.45f : 0.25f), paint);
            if (label) canvas.drawText(String.valueOf(i / STEPS_PER_LABEL), x, getHeight() * 0.8f, paint);
        }
        paint.setColor(Color.rgb(0x07, 0xC1, 0x60));
        paint.setStrokeWidth(4);
        canvas.drawLine(centre, 0, centre, getHeight() * 0.55f, paint);
    }
}
