package com.belbenia.belbenia.widget;

/**
 * A label of a LabelView was tapped: isSelect is its new state.
 */
public interface OnLabelSelectListener {
    void onSelect(boolean isSelect, String label);
}
