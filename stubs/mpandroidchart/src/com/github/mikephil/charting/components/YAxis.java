// Stand-in for MPAndroidChart 2.x (not served): the value axis - its range (fixed or from the data), label count and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    private boolean startAtZero = true, drawZeroLine;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private Float axisMaxValue, axisMinValue;
    private YAxisValueFormatter valueFormatter;

    public void setStartAtZero(boolean startAtZero) { this.startAtZero = startAtZero; }
    public void setDrawZeroLine(boolean drawZeroLine) { this.drawZeroLine = drawZeroLine; }
    public void setGranularity(float granularity) { this.granularity = granularity; }

    /** Number of labels; with force, exactly that many, evenly spaced over the range. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }
    public void setAxisMaxValue(float max) { this.axisMaxValue = max; }
    public void setAxisMinValue(float min) { this.axisMinValue = min; }
    public void setValueFormatter(YAxisValueFormatter formatter) { this.valueFormatter = formatter; }

    /** The axis range for data spanning dataMin..dataMax: the fixed ends where set, zero at the bottom when asked. */
    public float[] range(float dataMin, float dataMax) {
        float min = axisMinValue != null ? axisMinValue : (startAtZero ? Math.min(0f, dataMin) : dataMin);
        float max = axisMaxValue != null ? axisMaxValue : dataMax;
        if (max <= min) max = min + 1f;
        if (!forceLabels && granularity > 0) {
            min = (float) Math.floor(min / granularity) * granularity;
            max = (float) Math.ceil(max / granularity) * granularity;
        }
        return new float[]{min, max};
    }

    /**
     * This takes the value itself, where MPAndroidChart takes an index into its computed labels.
     * With no formatter set, whole values print bare and others print with one decimal.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return value == (int) value ? String.valueOf((int) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
