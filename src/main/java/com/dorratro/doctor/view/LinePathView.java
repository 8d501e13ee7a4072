/*
 * Records touch strokes into one Path, draws it in 8 px black lines, and can render it to a PNG on
 * a white ground. Each ACTION_DOWN starts a new subpath and each move extends it, so all strokes
 * build up until clear resets the path. isHasContent tells callers whether anything was actually
 * drawn.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名板: draws the finger's strokes and saves them as a PNG file.
 */
public class LinePathView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Set only by a move, so a tap without dragging does not count as drawn content.
     */
    private boolean isHasContent;

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(event.getX(), event.getY());
                // Returning true for the down event is what makes the following move events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                isHasContent = true;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    public boolean isHasContent() {
        return isHasContent;
    }

    public void clear() {
        mPath.reset();
        isHasContent = false;
        invalidate();
    }

    /** Writes the signature on a white ground to the given path. */
    public void save(String path) {
        // Each side is at least 1 px because Bitmap.createBitmap rejects a zero size, which a view
        // not yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without this fill the PNG would keep a transparent background around the strokes.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write errors are only printed; the method returns normally either way.
            e.printStackTrace();
        }
    }
}
