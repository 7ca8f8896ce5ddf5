package com.belbenia.belbenia.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar scroll listener: onOffset gets how far the bar has scrolled up (px), onStateChanged
 * when it becomes fully expanded, fully collapsed or in between.
 */
public abstract class OffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public final int threshold;
    public State state = State.IDLE;

    public OffsetListener(int threshold) {
        this.threshold = threshold;
    }

    public abstract void onOffset(int scrollY);

    public abstract void onStateChanged(State state);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        onOffset(-verticalOffset);
        State now = verticalOffset == 0 ? State.EXPANDED
                : -verticalOffset >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (now != state) {
            state = now;
            onStateChanged(now);
        }
    }
}
