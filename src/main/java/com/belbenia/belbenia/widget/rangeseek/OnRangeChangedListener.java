package com.belbenia.belbenia.widget.rangeseek;

/**
 * Listener of RangeSeekBar: the values after each change (isFromUser when dragged), and the start
 * and end of a drag.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
