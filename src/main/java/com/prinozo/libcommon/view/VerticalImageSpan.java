/*
 * An ImageSpan that centers its drawable on the middle of the text. getSize stretches the line
 * metrics to fit the drawable around the font's center, and draw moves the canvas so the
 * drawable's center lands there.
 */
package com.prinozo.libcommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 使图标相对于文字垂直居中
 */
public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId, ALIGN_BOTTOM);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {


        Drawable d = getDrawable();
        Rect rect = d.getBounds();


        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // Example: ascent -40 and descent 10 give a height of 50 and a center of -15; a
            // 30-pixel drawable then sets ascent to -30 and bottom to 0.
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {


        Drawable b = getDrawable();
        canvas.save();
        int transY ;
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // Baseline y plus descent is the text bottom; subtracting half the font height and half
        // the drawable height gives the drawable's top. With y 100 and the numbers above, the top
        // is 70.
        transY = y + fmPaint.descent - fontHeight / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;


        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
