// Stand-in for MPAndroidChart 2.x (not served): one line series - its points and how the chart draws them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private boolean drawCircles = true, drawCircleHole = true, drawValues = true, drawCubic, highlightEnabled = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 4f;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;
    private float cubicIntensity = 0.2f;
    private int highLightColor = Color.rgb(255, 187, 115);
    private ValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    public void setColor(int color) { this.color = color; }
    /**
     * The width is stored as given. MPAndroidChart clamps it to 0.2–10 and converts it from dp to
     * pixels.
     */
    public void setLineWidth(float width) { this.lineWidth = width; }
    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }
    public void setDrawCircleHole(boolean enabled) { this.drawCircleHole = enabled; }
    public void setCircleColor(int color) { this.circleColor = color; }
    /** Radius of the point circles, in dp. */
    public void setCircleSize(float size) { this.circleRadius = size; }
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
    public void setValueTextColor(int color) { this.valueTextColor = color; }
    /** Value text size, in dp. */
    public void setValueTextSize(float size) { this.valueTextSize = size; }
    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }
    public void setDrawCubic(boolean enabled) { this.drawCubic = enabled; }
    public void setCubicIntensity(float intensity) { this.cubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }
    public void setHighLightColor(int color) { this.highLightColor = color; }

    @Override public String getLabel() { return label; }
    @Override public int getEntryCount() { return entries.size(); }
    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }
    @Override public int getColor() { return color; }
    @Override public float getLineWidth() { return lineWidth; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    @Override public int getCircleColor() { return circleColor; }
    /**
     * The radius comes back in dp, as it was set. MPAndroidChart's getter returns pixels.
     */
    @Override public float getCircleRadius() { return circleRadius; }
    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    @Override public int getValueTextColor() { return valueTextColor; }
    @Override public float getValueTextSize() { return valueTextSize; }
    /**
     * This gives null when no formatter was set, where MPAndroidChart hands back a default
     * formatter.
     */
    @Override public ValueFormatter getValueFormatter() { return valueFormatter; }
    @Override public boolean isDrawCubicEnabled() { return drawCubic; }
    @Override public float getCubicIntensity() { return cubicIntensity; }
    @Override public boolean isHighlightEnabled() { return highlightEnabled; }
    @Override public int getHighLightColor() { return highLightColor; }
}
