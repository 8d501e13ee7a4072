/*
 * isFromUser is true for changes made by dragging and false for those made through setValue.
 */
package com.dorratro.doctor.view.rangeseekbar;

/** Told when a RangeSeekBar's thumbs move (values 0..100). */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
