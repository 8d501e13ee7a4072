/*
 * Builds the button's background as a StateListDrawable of GradientDrawables: a pressed shape when
 * a pressed colour is set, and a default shape that is either the fill colour or a left-to-right
 * two-colour gradient. Every setter stores one field and calls redraw, which rebuilds the whole
 * background from all the fields, so the fields are the only state and setters may be called in
 * any order. The constructor reads the csb_ attributes, centres the text, turns off all-caps,
 * clears the minimum sizes and draws once.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.dorratro.doctor.R;

/**
 * A button drawn as a rounded shape: fill colour, stroke colour and width, corner radius, and a
 * pressed colour (attributes csb_*). {@link #setFillColor(int, int)} sets the fill and stroke at
 * run time; {@link #redraw()} rebuilds the background.
 */
public class CommonShapeButton extends AppCompatButton {
    private int fillColor;
    private int pressedColor;
    private int strokeColor;
    private int strokeWidth;
    private float cornerRadius;
    /**
     * 1 gives an oval; any other value gives a rectangle.
     */
    private int shapeMode;
    /**
     * Null until setGradientColor; once set, it replaces fillColor in the default state, and no
     * setter here sets it back to null.
     */
    private int[] gradientColors;

    public CommonShapeButton(Context context) {
        this(context, null);
    }

    public CommonShapeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CommonShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonShapeButton);
        shapeMode = ta.getInt(R.styleable.CommonShapeButton_csb_shapeMode, 0);
        fillColor = ta.getColor(R.styleable.CommonShapeButton_csb_fillColor, 0xFFFFFFFF);
        // 0 means no pressed state, so the button looks the same when pressed.
        pressedColor = ta.getColor(R.styleable.CommonShapeButton_csb_pressedColor, 0);
        strokeColor = ta.getColor(R.styleable.CommonShapeButton_csb_strokeColor, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.CommonShapeButton_csb_strokeWidth, 0);
        cornerRadius = ta.getDimension(R.styleable.CommonShapeButton_csb_cornerRadius, 0f);
        ta.recycle();
        setGravity(Gravity.CENTER);
        setAllCaps(false);
        // TextView's setMinHeight/setMinWidth and View's setMinimumHeight/setMinimumWidth are
        // separate limits; zeroing both lets the button shrink to its text and padding.
        setMinHeight(0);
        setMinimumHeight(0);
        setMinWidth(0);
        setMinimumWidth(0);
        redraw();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shapeMode == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        d.setColor(color);
        d.setCornerRadius(cornerRadius);
        // A stroke is added when either a width or a colour is set: a colour with width 0 gets a
        // 1px stroke, while width 3 with colour 0 gives a transparent 3px stroke.
        if (strokeWidth > 0 || strokeColor != 0) {
            d.setStroke(Math.max(strokeWidth, 1), strokeColor);
        }
        return d;
    }

    /** Rebuilds the background from the current colours, stroke and radius. */
    public void redraw() {
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so the pressed entry must
        // come before the empty set, which matches every state.
        if (pressedColor != 0) {
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
        }
        GradientDrawable normal = shape(fillColor);
        if (gradientColors != null) {
            normal.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            // setColors takes the place of the solid colour set in shape(), so fillColor no longer
            // shows while a gradient is set.
            normal.setColors(gradientColors);
        }
        // An empty state set matches any state, which makes this the fallback.
        states.addState(new int[]{}, normal);
        setBackground(states);
    }

    /** Sets the fill colour and the stroke colour and redraws. */
    public void setFillColor(int fillColor, int strokeColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        redraw();
    }

    /** Fills the button left to right from startColor to endColor and redraws. */
    public void setGradientColor(int startColor, int endColor) {
        this.gradientColors = new int[]{startColor, endColor};
        redraw();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        redraw();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        redraw();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        redraw();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        redraw();
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
        redraw();
    }
}
