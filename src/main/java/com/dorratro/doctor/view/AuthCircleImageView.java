/*
 * Draws the image as an ordinary AppCompatImageView, then strokes a circle outline over it with an
 * anti-aliased 2-pixel line; only the circle's center depends on the view's size.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorratro.doctor.utils.Utils;

public class AuthCircleImageView extends AppCompatImageView {
    private Paint paint;
    private Context mContext;

    public AuthCircleImageView(Context context) {
        this(context, null);
    }

    public AuthCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    /**
     * Sets up the outline paint once; the attrs and style arguments are accepted but not read.
     */
    private void init(Context context, AttributeSet attrs, int defstyle) {
        this.mContext = context;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center sits halfway across the width and the same distance down, e.g. a
        // 300-pixel-wide view gives a center of (150, 150), while Utils.dp2px with 83 supplies the
        // radius.
        int cx = this.getWidth() / 2;
        int cy = cx;

        int radius = Utils.dp2px(mContext, 83f);
        int radius_text = Utils.dp2px(mContext, 10);
        paint.setARGB(255, 138, 43, 226);
        paint.setStrokeWidth(2.0F);
        canvas.drawCircle((float)cx, (float)cy, (float)radius, this.paint);
    }
}
