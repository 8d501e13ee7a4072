// Stand-in for MPAndroidChart 2.x (not served): the legend (one coloured form and label per series) and where it is drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    public enum LegendForm {SQUARE, CIRCLE, LINE}

    public enum LegendPosition {BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT}

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f, formSize = 8f;
    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTextColor(int color) { this.textColor = color; }
    public int getTextColor() { return textColor; }
    /** Text size, in dp. */
    public void setTextSize(float size) { this.textSize = size; }
    public float getTextSize() { return textSize; }
    /** Form size, in dp. */
    public void setFormSize(float size) { this.formSize = size; }
    /**
     * The size stays in dp as given. MPAndroidChart converts it to pixels when it is set.
     */
    public float getFormSize() { return formSize; }
    public void setForm(LegendForm form) { this.form = form; }
    public LegendForm getForm() { return form; }
    public void setPosition(LegendPosition position) { this.position = position; }
    public LegendPosition getPosition() { return position; }
}
