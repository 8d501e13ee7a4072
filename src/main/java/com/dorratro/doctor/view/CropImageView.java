/*
 * Shows a picture through a matrix that touch gestures change: a one-finger drag moves it and a
 * pinch scales it about the fingers' focus, while a fixed frame stays centred and everything
 * outside the frame is dimmed. setDrawable and onSizeChanged both go through layoutPicture, which
 * resets the matrix so the picture covers the frame and is centred in the view. getCropImage
 * replays the same matrix on a bitmap canvas whose origin and scale come from the frame, so the
 * output shows exactly what the frame shows.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Crop view: the picture can be moved (drag) and scaled (pinch) under a fixed crop frame centred
 * in the view; getCropImage renders what lies inside the frame at the asked size.
 */
public class CropImageView extends View {

    private Drawable drawable;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    /**
     * Kept in dp so layoutPicture can turn them into pixels again whenever the view is resized.
     */
    private int frameWidthDp;
    private int frameHeightDp;
    /**
     * The last position of the tracked finger; each drag step moves the picture by the change from
     * it.
     */
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 140 out of 255 dims the area outside the frame but leaves it visible.
        shade.setColor(Color.argb(140, 0, 0, 0));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot under the fingers in place while
                // the picture grows or shrinks.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** The picture to crop and the crop frame's size in dp. */
    public void setDrawable(Drawable drawable, int frameWidthDp, int frameHeightDp) {
        this.drawable = drawable;
        this.frameWidthDp = frameWidthDp;
        this.frameHeightDp = frameHeightDp;
        // Bounds at the intrinsic size make the matrix work in the picture's own pixels.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Returns early if the view has not been laid out yet; onSizeChanged then does the layout.
        layoutPicture();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPicture();
    }

    /** Centres the frame and scales the picture so it covers the frame. */
    private void layoutPicture() {
        if (drawable == null || getWidth() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // For example, 300dp at density 2 is 600px, capped to 500 in a view 500px wide.
        float fw = Math.min(frameWidthDp * density, getWidth());
        float fh = Math.min(frameHeightDp * density, getHeight());
        frame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
        // At least 1, so a drawable with no intrinsic size cannot cause a division by zero below.
        int dw = Math.max(1, drawable.getIntrinsicWidth());
        int dh = Math.max(1, drawable.getIntrinsicHeight());
        // The larger ratio makes the picture cover the frame: for a 400x400 frame and an 800x400
        // picture, max(0.5, 1) = 1, so the picture stays 800x400 and runs past the frame on the
        // left and right.
        float scale = Math.max(fw / dw, fh / dh);
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled picture in the view, so its centre matches the frame's.
        matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is up to date when the move is
        // handled.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The picture does not move during a pinch or while more than one finger is down,
                // so the scale and the drag never act together.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                // Updated even when nothing moved, so the next drag step starts from where the
                // finger is now.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Switches to a finger that stays down: index 1 if the lifted finger was index 0,
                // otherwise index 0, so the picture does not jump when dragging resumes.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                // Returning true for every action keeps the whole gesture coming to this view.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
        // Four bands above, below, left and right of the frame dim everything except the frame
        // itself.
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        canvas.drawRect(frame, border);
    }

    /** What lies inside the frame, as a width x height bitmap; null when out of memory or empty. */
    public Bitmap getCropImage(int width, int height) {
        if (drawable == null || frame.isEmpty()) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Maps the frame's size to the output size: a 600x400 frame cropped to 300x200 scales
            // by 0.5 on both axes.
            canvas.scale(width / frame.width(), height / frame.height());
            // With the scale applied after this shift, the frame's top-left corner lands at the
            // bitmap's origin.
            canvas.translate(-frame.left, -frame.top);
            canvas.concat(matrix);
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
