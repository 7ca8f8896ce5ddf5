package com.belbenia.belbenia.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the two-column city grid: half the gap (px) on each side of an item and the full gap
 * below it.
 */
public class RecycleviewDecorationCity extends RecyclerView.ItemDecoration {
    public int space;

    public RecycleviewDecorationCity(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
