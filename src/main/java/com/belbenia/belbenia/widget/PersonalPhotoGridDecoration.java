package com.belbenia.belbenia.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.DimenUtil;

/**
 * Spacing of the horizontal album row on a profile: 8 dp between photos.
 */
public class PersonalPhotoGridDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = DimenUtil.dp2px(8);
    }
}
