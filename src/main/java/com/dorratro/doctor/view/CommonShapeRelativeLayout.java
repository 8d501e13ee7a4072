/*
 * Gives a RelativeLayout one GradientDrawable background built from a fill colour, a corner radius
 * and an optional stroke, all read from the CommonShapeButton styleable's csb_ attributes. Every
 * setter, including the stroke-width setter, stores its field and calls redraw, which builds a new
 * drawable from all four fields and sets it as the background, so a change to one field never
 * loses the others.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorratro.doctor.R;

/** A RelativeLayout drawn as a rounded shape: fill colour, stroke colour and width, corner radius (csb_*). */
public class CommonShapeRelativeLayout extends RelativeLayout {
    private int fillColor;
    private int strokeColor;
    private int strokeWidth;
    private float cornerRadius;

    public CommonShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public CommonShapeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonShapeButton);
        // The fill defaults to 0, fully transparent, so without csb_fillColor only a stroke can
        // show.
        fillColor = ta.getColor(R.styleable.CommonShapeButton_csb_fillColor, 0);
        strokeColor = ta.getColor(R.styleable.CommonShapeButton_csb_strokeColor, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.CommonShapeButton_csb_strokeWidth, 0);
        cornerRadius = ta.getDimension(R.styleable.CommonShapeButton_csb_cornerRadius, 0f);
        ta.recycle();
        redraw();
    }

    /** Rebuilds the background from the current colours, stroke and radius. */
    public void redraw() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fillColor);
        d.setCornerRadius(cornerRadius);
        // The stroke appears when either value is set: a colour with width 0 becomes a 1px line,
        // and a width with colour 0 stays invisible but still takes up that many pixels.
        if (strokeWidth > 0 || strokeColor != 0) {
            d.setStroke(Math.max(strokeWidth, 1), strokeColor);
        }
        // The background is replaced outright; no state list is built, so the layout looks the
        // same when pressed.
        setBackground(d);
    }

    /** Sets the fill colour and the stroke colour and redraws. */
    public void setFillColor(int fillColor, int strokeColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        redraw();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        redraw();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        redraw();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        redraw();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        redraw();
    }
}
