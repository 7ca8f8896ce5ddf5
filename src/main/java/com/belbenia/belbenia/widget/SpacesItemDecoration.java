/*
 * getItemOffsets adds the vertical gap under every item and the horizontal gap on the left of
 * every item after the first.
 */
package com.belbenia.belbenia.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap between items: horizontal before every item but the first, vertical below each one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int horizontal;
    public int vertical;

    public SpacesItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1, for a view no longer in the adapter) get no left gap.
        // With horizontal 10, item 0 has left 0 and item 1 has left 10.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = horizontal;
        }
        outRect.bottom = vertical;
    }
}
