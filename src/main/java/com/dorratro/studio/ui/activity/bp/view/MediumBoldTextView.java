/*
 * Thickens the glyphs by switching the view's own text paint to fill-and-stroke just before the
 * normal drawing.
 */
package com.dorratro.studio.ui.activity.bp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView drawn half-bold: its glyphs are filled and stroked with a thin line. */
public class MediumBoldTextView extends AppCompatTextView {
    /**
     * Stroke width in pixels, not scaled by screen density.
     */
    private static final float STROKE_WIDTH = 0.8f;

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // This is set on every draw, before super.onDraw, because the text is drawn with this
        // paint; the stroke straddles each outline and widens the glyph slightly.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        super.onDraw(canvas);
    }
}
