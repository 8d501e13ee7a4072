// Stand-in for MPAndroidChart 2.x (not served): a horizontal line at a fixed value, with its label.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {
    private final float limit;
    private final String label;
    private int lineColor = Color.rgb(237, 91, 91), textColor = Color.BLACK;
    private float lineWidth = 2f, textSize = 10f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }
    public String getLabel() { return label; }
    public void setLineColor(int color) { this.lineColor = color; }
    public int getLineColor() { return lineColor; }
    /** Line width, in dp. */
    public void setLineWidth(float width) { this.lineWidth = width; }
    /**
     * The width comes back as it was set. MPAndroidChart clamps it to 0.2–12 and stores it in
     * pixels.
     */
    public float getLineWidth() { return lineWidth; }
    public void setTextColor(int color) { this.textColor = color; }
    public int getTextColor() { return textColor; }
    /** Label size, in dp. */
    public void setTextSize(float size) { this.textSize = size; }
    public float getTextSize() { return textSize; }
}
