// Stand-in for AnimatedPieView (not served): the slices and how the ring is drawn (start angle, stroke width, radius, animation time).
package com.razerdp.widget.animatedpieview;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.ArrayList;
import java.util.List;

public class AnimatedPieViewConfig {
    private final List<SimplePieInfo> data = new ArrayList<>();
    private float startAngle = -90f;
    private int strokeWidth = 80;
    private float pieRadius;
    private long duration = 3000;

    public AnimatedPieViewConfig startAngle(float startAngle) { this.startAngle = startAngle; return this; }
    /** Ring width, in px. */
    public AnimatedPieViewConfig strokeWidth(int strokeWidth) { this.strokeWidth = strokeWidth; return this; }
    /** Ring radius, in px (0: fit the view). */
    public AnimatedPieViewConfig pieRadius(float pieRadius) { this.pieRadius = pieRadius; return this; }
    public AnimatedPieViewConfig duration(long duration) { this.duration = duration; return this; }
    public AnimatedPieViewConfig addData(SimplePieInfo info) { data.add(info); return this; }

    public List<SimplePieInfo> getData() { return data; }
    public float getStartAngle() { return startAngle; }
    public int getStrokeWidth() { return strokeWidth; }
    public float getPieRadius() { return pieRadius; }
    public long getDuration() { return duration; }
}
