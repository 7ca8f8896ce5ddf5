/*
 * Draws a 1 px dark line under each visible row. getItemOffsets reserves that pixel below each
 * child, and onDraw paints into it.
 */
package com.belbenia.belbenia.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A 1 px divider under every row.
 */
public class LineDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();

    public LineDecoration() {
        paint.setColor(Color.parseColor("#FF2A2930"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This reserved pixel is exactly the strip that onDraw fills. Without it the line would be
        // drawn over the next row.
        outRect.bottom = 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle runs from the child's bottom edge to one pixel below it, across the
            // child's full width.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
