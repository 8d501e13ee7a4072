// Stand-in for MPAndroidChart 2.x (not served): a view that keeps its LineData and draws it - grid, axes and labels, limit lines, the series (straight or cubic, with circles and formatted values), legend, the highlighted point's marker; drag scrolls a window of at most the visible x range, a tap highlights the nearest point.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    /**
     * The right axis is kept only so callers can set it up: nothing here reads it, so its labels,
     * grid and limit lines never appear. The library draws the right axis by default.
     */
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "", noDataText = "No chart data available.", noDataTextDescription;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true, dragEnabled = true, highlightPerDragEnabled = true;
    private float minOffsetDp = 15f;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float xOffset;
    private float phaseX = 1f;
    private MarkerView markerView;
    private Highlight highlight;
    private float downX, lastX;
    private boolean dragging;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public LineData getData() { return data; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public Highlight getHighlight() { return highlight; }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        xOffset = 0;
        invalidate();
    }

    /** Drops the data (the no-data text shows). */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public void setDescription(String description) { this.description = description; }
    public void setNoDataText(String text) { this.noDataText = text; }
    public void setNoDataTextDescription(String text) { this.noDataTextDescription = text; }
    public void setGridBackgroundColor(int color) { this.gridBackgroundColor = color; }
    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { this.dragEnabled = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { this.highlightPerDragEnabled = enabled; }
    /** Smallest padding around the content, in dp. */
    public void setMinOffset(float dp) { this.minOffsetDp = dp; }
    public void setMarkerView(MarkerView markerView) { this.markerView = markerView; }
    // Zoom gestures and fling are not offered by this stand-in; the chart scrolls by drag only.
    public void setScaleEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setDragDecelerationEnabled(boolean enabled) { }
    public void setDragDecelerationFrictionCoef(float coef) { }

    /** At most this many x steps are visible at once; drag scrolls the rest. */
    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRangeMaximum = Math.max(1f, range);
        clampOffset();
        invalidate();
    }

    /** Back to the start of the x range. */
    public void fitScreen() {
        xOffset = 0;
        invalidate();
    }

    /** Draws the series from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Highlights the point of series dataSetIndex at xIndex (and shows the marker for it); a negative xIndex clears. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        Entry e = xIndex < 0 ? null : entryAt(xIndex, dataSetIndex);
        highlight = e == null ? null : new Highlight(xIndex, dataSetIndex);
        if (e != null && markerView != null) markerView.refreshContent(e, highlight);
        invalidate();
    }

    private Entry entryAt(int xIndex, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()) return null;
        ILineDataSet set = data.getDataSets().get(dataSetIndex);
        for (int i = 0; i < set.getEntryCount(); i++)
            if (set.getEntryForIndex(i).getXIndex() == xIndex) return set.getEntryForIndex(i);
        return null;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float xRange() {
        return data == null ? 0 : Math.max(0, data.getXMax());
    }

    private float visibleRange() {
        return Math.max(1f, Math.min(visibleXRangeMaximum, xRange()));
    }

    private void clampOffset() {
        xOffset = Math.max(0, Math.min(xOffset, xRange() - visibleRange()));
    }

    private float xPixel(float index) {
        RectF r = viewPortHandler.getContentRect();
        return r.left + (index - xOffset) * r.width() / visibleRange();
    }

    private float yPixel(float value, float[] yRange) {
        RectF r = viewPortHandler.getContentRect();
        return r.bottom - (value - yRange[0]) / (yRange[1] - yRange[0]) * r.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > dp(8)) dragging = true;
                if (dragging && highlightPerDragEnabled && xRange() <= visibleRange()) {
                    highlightNearest(event.getX(), event.getY());
                } else if (dragging && dragEnabled) {
                    xOffset -= (event.getX() - lastX) * visibleRange() / Math.max(1f, viewPortHandler.contentWidth());
                    clampOffset();
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    highlightNearest(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the point nearest to the touch (by x, then the nearest series by y); a second tap on it clears. */
    private void highlightNearest(float x, float y) {
        int xIndex = Math.round(xOffset + (x - viewPortHandler.getContentRect().left) * visibleRange()
                / Math.max(1f, viewPortHandler.contentWidth()));
        float[] yRange = axisLeft.range(data.getYMin(), data.getYMax());
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            Entry e = entryAt(xIndex, s);
            if (e == null || !data.getDataSets().get(s).isHighlightEnabled()) continue;
            float d = Math.abs(yPixel(e.getVal(), yRange) - y);
            if (d < bestDistance) {
                bestDistance = d;
                best = s;
            }
        }
        if (best < 0 || (highlight != null && highlight.getXIndex() == xIndex && highlight.getDataSetIndex() == best && !dragging)) {
            highlightValue(-1, 0);
        } else {
            highlightValue(xIndex, best);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getXValCount() == 0 && data.getDataSetCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            if (noDataTextDescription != null && !noDataTextDescription.isEmpty()) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(16), paint);
            }
            return;
        }
        // Every series is scaled to the left axis's range. The library scales series that depend
        // on the right axis to that axis instead.
        float[] yRange = axisLeft.range(data.getYMin(), data.getYMax());
        int labelCount = axisLeft.getLabelCount();
        float pad = dp(minOffsetDp);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float yLabelWidth = 0;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            for (int i = 0; i < labelCount; i++) {
                float v = yRange[0] + (yRange[1] - yRange[0]) * i / (labelCount - 1);
                yLabelWidth = Math.max(yLabelWidth, paint.measureText(axisLeft.getFormattedLabel(v)));
            }
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xLabelExtent() : 0;
        float legendHeight = legend.isEnabled() ? dp(Math.max(legend.getTextSize(), legend.getFormSize())) + dp(6) : 0;
        // Every position except TOP puts the labels below the content. The library treats
        // BOTH_SIDED and the two inside positions differently.
        boolean bottomLabels = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        RectF r = viewPortHandler.getContentRect();
        r.set(pad + yLabelWidth, pad + (bottomLabels ? 0 : xLabelHeight),
                getWidth() - pad, getHeight() - pad - legendHeight - (bottomLabels ? xLabelHeight : 0));
        if (r.width() <= 0 || r.height() <= 0) return;
        clampOffset();

        paint.setColor(gridBackgroundColor);
        canvas.drawRect(r, paint);

        // y grid and labels
        paint.setStrokeWidth(dp(0.7f));
        for (int i = 0; i < labelCount; i++) {
            float v = yRange[0] + (yRange[1] - yRange[0]) * i / (labelCount - 1);
            float y = yPixel(v, yRange);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                paint.setPathEffect(axisLeft.getGridDashPathEffect());
                canvas.drawLine(r.left, y, r.right, y, paint);
                paint.setPathEffect(null);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                paint.setTextSize(dp(axisLeft.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(v), r.left - dp(4), y + paint.getTextSize() / 3, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
        }

        // x grid and labels
        List<String> xVals = data.getXVals();
        int first = (int) Math.floor(xOffset), last = (int) Math.ceil(xOffset + visibleRange());
        int skip = xLabelSkip(xVals);
        paint.setTextSize(dp(xAxis.getTextSize()));
        for (int i = Math.max(0, first); i <= last && i < xVals.size(); i++) {
            float x = xPixel(i);
            if (x < r.left - 1 || x > r.right + 1) continue;
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(x, r.top, x, r.bottom, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && i % (skip + 1) == 0) {
                String label = xVals.get(i) == null ? "" : xVals.get(i);
                paint.setColor(xAxis.getTextColor());
                float w = paint.measureText(label);
                float lx = xAxis.isAvoidFirstLastClippingEnabled() ? Math.max(w / 2, Math.min(getWidth() - w / 2, x)) : x;
                float ly = bottomLabels ? r.bottom + dp(4) + paint.getTextSize() : r.top - dp(4);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), lx, ly);
                paint.setTextAlign(xAxis.getLabelRotationAngle() == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
                canvas.drawText(label, lx, ly, paint);
                canvas.restore();
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = bottomLabels ? r.bottom : r.top;
            canvas.drawLine(r.left, y, r.right, y, paint);
        }

        // limit lines
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = yPixel(line.getLimit(), yRange);
            if (y < r.top || y > r.bottom) continue;
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            canvas.drawLine(r.left, y, r.right, y, paint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                paint.setColor(line.getTextColor());
                paint.setTextSize(dp(line.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), r.right - dp(4), y - dp(2), paint);
            }
        }

        // series
        canvas.save();
        canvas.clipRect(r.left - dp(6), r.top - dp(20), r.right + dp(6), r.bottom + dp(6));
        float maxX = xRange() * phaseX;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            drawDataSet(canvas, data.getDataSets().get(s), s, yRange, maxX);
        }
        canvas.restore();

        // highlight and marker
        if (highlight != null) {
            Entry e = entryAt(highlight.getXIndex(), highlight.getDataSetIndex());
            if (e != null) {
                float x = xPixel(e.getXIndex()), y = yPixel(e.getVal(), yRange);
                paint.setColor(data.getDataSets().get(highlight.getDataSetIndex()).getHighLightColor());
                paint.setStrokeWidth(dp(1));
                // Only the vertical highlight line is drawn. The library also draws a horizontal
                // one through the point by default.
                canvas.drawLine(x, r.top, x, r.bottom, paint);
                if (markerView != null) markerView.draw(canvas, x, y);
            }
        }

        drawLegend(canvas, r);
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(9));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - pad, getHeight() - dp(4), paint);
        }
    }

    private float xLabelExtent() {
        float h = paint.getTextSize() + dp(6);
        if (xAxis.getLabelRotationAngle() == 0 || data == null) return h;
        float w = 0;
        for (String s : data.getXVals()) w = Math.max(w, paint.measureText(s == null ? "" : s));
        return h + (float) Math.abs(Math.sin(Math.toRadians(xAxis.getLabelRotationAngle()))) * w;
    }

    /** Labels to skip between drawn ones: as set, else enough that labels keep the set space between them. */
    private int xLabelSkip(List<String> xVals) {
        if (xAxis.getLabelsToSkip() >= 0) return xAxis.getLabelsToSkip();
        float widest = 0;
        for (String s : xVals) widest = Math.max(widest, paint.measureText(s == null ? "" : s));
        float need = widest + xAxis.getSpaceBetweenLabels() * paint.measureText("n");
        float step = viewPortHandler.contentWidth() / visibleRange();
        return step <= 0 ? 0 : Math.max(0, (int) Math.ceil(need / step) - 1);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index, float[] yRange, float maxX) {
        int n = set.getEntryCount();
        if (n == 0) return;
        Path path = new Path();
        float prevX = 0, prevY = 0;
        int drawn = 0;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() > maxX) break;
            float x = xPixel(e.getXIndex()), y = yPixel(e.getVal(), yRange);
            if (drawn == 0) {
                path.moveTo(x, y);
            } else if (set.isDrawCubicEnabled()) {
                // Each control point sits level with its own end, moved in by the intensity times
                // the pixel gap: a 100 px gap at intensity 0.2 puts them 20 px in from each end.
                // The library's cubic line instead tilts them along the neighbouring points, so
                // curves come out shaped differently.
                float dx = (x - prevX) * set.getCubicIntensity();
                path.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
            drawn++;
        }
        // No filled area is drawn under the line, even where the library would fill it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        ValueFormatter formatter = set.getValueFormatter();
        for (int i = 0; i < drawn; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPixel(e.getXIndex()), y = yPixel(e.getVal(), yRange);
            float radius = dp(set.getCircleRadius());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                String text = formatter != null ? formatter.getFormattedValue(e.getVal(), e, index, viewPortHandler)
                        : axisLeft.getFormattedLabel(e.getVal());
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text == null ? "" : text, x, y - radius - dp(3), paint);
            }
        }
    }

    private void drawLegend(Canvas canvas, RectF r) {
        if (!legend.isEnabled()) return;
        float form = dp(legend.getFormSize());
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        boolean above = legend.getPosition() == Legend.LegendPosition.ABOVE_CHART_LEFT
                || legend.getPosition() == Legend.LegendPosition.ABOVE_CHART_RIGHT;
        // Only above or below is honoured. Every other position, including right of the chart and
        // the centred or right-aligned ones, is drawn at the bottom. The entries form a single row
        // from the content's left edge that is never wrapped, unlike the library's legend.
        float y = above ? dp(4) + form : getHeight() - dp(4);
        float x = r.left;
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(dp(2));
                canvas.drawLine(x, y - form / 2, x + form, y - form / 2, paint);
            } else if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, y - form / 2, form / 2, paint);
            } else {
                canvas.drawRect(x, y - form, x + form, y, paint);
            }
            x += form + dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + dp(10);
        }
    }
}
