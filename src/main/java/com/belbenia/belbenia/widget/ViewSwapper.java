package com.belbenia.belbenia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the home screen (MainActivity's view_swapper).
 */
public class ViewSwapper extends FrameLayout {

    public ViewSwapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
