// Stand-in for PatternLocker (not served): a 3x3 grid of cells that a finger strokes through; reports the hit cells to its listener, shows the error state set by updateStatus, and clears after a stroke.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {
    private static final long CLEAR_DELAY_MS = 1000;
    private final List<Integer> hitIndexList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternChangeListener listener;
    private boolean isError;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        // The attributes go only to View; the library's styling attributes are never read, so
        // colours and sizes stay fixed.
        super(context, attrs);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Marks the current pattern as wrong (true) or right (false). */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private int cellAt(float x, float y) {
        float size = cellSize();
        if (size <= 0) return -1;
        int col = (int) (x / size), row = (int) (y / size);
        if (col < 0 || col > 2 || row < 0 || row > 2) return -1;
        float cx = (col + 0.5f) * size, cy = (row + 0.5f) * size;
        float radius = size / 3;
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clear);
                hitIndexList.clear();
                isError = false;
                if (listener != null) listener.onStart(this);
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null && !hitIndexList.isEmpty()) listener.onComplete(this, new ArrayList<>(hitIndexList));
                postDelayed(clear, CLEAR_DELAY_MS);
                return true;
            default:
                return true;
        }
    }

    private void hit(float x, float y) {
        int cell = cellAt(x, y);
        if (cell < 0 || hitIndexList.contains(cell)) return;
        hitIndexList.add(cell);
        invalidate();
        if (listener != null) listener.onChange(this, new ArrayList<>(hitIndexList));
    }

    private final Runnable clear = () -> {
        hitIndexList.clear();
        isError = false;
        invalidate();
        if (listener != null) listener.onClear(this);
    };

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        for (int i = 0; i < 9; i++) {
            boolean hit = hitIndexList.contains(i);
            paint.setColor(hit ? (isError ? Color.RED : Color.rgb(0xF7, 0x83, 0x0D)) : Color.LTGRAY);
            canvas.drawCircle((i % 3 + 0.5f) * size, (i / 3 + 0.5f) * size, size / (hit ? 4 : 6), paint);
        }
    }
}
