// Stands in for com.github.Jay-Goo:RangeSeekBar (com.jaygoo.widget.OnRangeChangedListener), which no Maven registry serves.
package com.jaygoo.widget;

/**
 * Callbacks of {@link RangeSeekBar}.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
