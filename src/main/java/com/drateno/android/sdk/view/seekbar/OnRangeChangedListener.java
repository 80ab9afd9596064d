/*
 * Callbacks from a RangeSeekBar: value changes with a from-user flag, and touch-tracking start and
 * stop for either side.
 */
package com.drateno.android.sdk.view.seekbar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
