// Stand-in for MPAndroidChart 2.x (not served): the settings an axis is drawn with (labels, grid, axis line, limit lines).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

public class AxisBase {
    private boolean enabled = true, drawLabels = true, drawGridLines = true, drawAxisLine = true;
    private int textColor = Color.BLACK, gridColor = Color.GRAY, axisLineColor = Color.GRAY;
    private float textSize = 10f;
    private DashPathEffect gridDashPathEffect;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setDrawLabels(boolean enabled) { this.drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setTextColor(int color) { this.textColor = color; }
    public int getTextColor() { return textColor; }
    /** Label text size, in dp. */
    public void setTextSize(float size) { this.textSize = size; }
    /**
     * The size comes back as it was set. MPAndroidChart instead clamps it to 6–24 and converts it
     * from dp to pixels when it is set.
     */
    public float getTextSize() { return textSize; }
    public void setGridColor(int color) { this.gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setAxisLineColor(int color) { this.axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDashPathEffect; }

    public void addLimitLine(LimitLine limitLine) { limitLines.add(limitLine); }
    public void removeAllLimitLines() { limitLines.clear(); }
    public List<LimitLine> getLimitLines() { return limitLines; }
}
