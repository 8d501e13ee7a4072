// Stand-in for MPAndroidChart 2.x (not served): the label axis - where it sits, how its labels are spaced, skipped and turned.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE}

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;
    private int labelsToSkip = -1;
    private int spaceBetweenLabels = 4;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public XAxisPosition getPosition() { return position; }
    public void setAvoidFirstLastClipping(boolean enabled) { this.avoidFirstLastClipping = enabled; }
    public boolean isAvoidFirstLastClippingEnabled() { return avoidFirstLastClipping; }
    /** Draws every (count + 1)th label. */
    public void setLabelsToSkip(int count) { this.labelsToSkip = Math.max(0, count); }
    /** Back to working out the skip from the space between labels. */
    public void resetLabelsToSkip() { this.labelsToSkip = -1; }
    public int getLabelsToSkip() { return labelsToSkip; }
    /** Space between labels, in characters. */
    public void setSpaceBetweenLabels(int characters) { this.spaceBetweenLabels = characters; }
    public int getSpaceBetweenLabels() { return spaceBetweenLabels; }
    public void setLabelRotationAngle(float angle) { this.labelRotationAngle = angle; }
    public float getLabelRotationAngle() { return labelRotationAngle; }
}
