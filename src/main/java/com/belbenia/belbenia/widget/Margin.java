package com.belbenia.belbenia.widget;

/**
 * Offsets (left, top, right, bottom) of a guide view from its highlighted view.
 */
public class Margin {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Margin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
