/*
 * Sets only the top offset of each item and leaves the other sides as RecyclerView passes them in,
 * so the gap also sits above the first item.
 */
package com.belbenia.belbenia.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given gap (px) above every item.
 */
public class RecycleviewDecorationTop extends RecyclerView.ItemDecoration {
    public int space;

    public RecycleviewDecorationTop(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 16, every item, the first included, gets 16 px above it.
        outRect.top = space;
    }
}
