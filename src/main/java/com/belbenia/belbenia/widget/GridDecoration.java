/*
 * Gives each grid cell left, right and top offsets so that columns are spaced horizontalSpace
 * apart and rows verticalSpace apart. The outer edges of the grid get no spacing.
 */
package com.belbenia.belbenia.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: columns apart by horizontalSpace, rows apart by verticalSpace.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int horizontalSpace;
    public int verticalSpace;

    /** Four columns, 10 dp apart. */
    public GridDecoration() {
        this(4, app.util2.DimenUtil.dp2px(10), app.util2.DimenUtil.dp2px(10));
    }

    public GridDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // The left and right offsets split each gap between neighbouring cells. With 4 columns and
        // 10 px, the columns get (left, right) of (0, 8), (2, 5), (5, 3) and (7, 0), so every
        // inner gap adds up to 10 and both outer edges are 0.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Cells in the first row get no top offset, so the grid starts flush with the top.
        if (position >= spanCount) {
            outRect.top = verticalSpace;
        }
    }
}
