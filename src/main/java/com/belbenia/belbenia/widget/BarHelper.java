/*
 * Builds a full-screen tinted layer over the activity's decor view, with one guide view per
 * highlight placed just below its target view. The fluent setters only collect settings. show()
 * defers the work to place() until after layout. A tap anywhere on the layer removes it and then
 * calls the click listener.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide overlay: a tinted layer over the activity with each highlight's guide view placed at its
 * highlighted view. A tap removes the layer and calls the click listener.
 */
public class BarHelper {
    public final Activity activity;
    public int backgroundColor;
    public final List<HighlightBuilder> highlights = new ArrayList<>();
    public View.OnClickListener onClickListener;

    public BarHelper(Activity activity) {
        this.activity = activity;
    }

    public static BarHelper with(Activity activity) {
        return new BarHelper(activity);
    }

    public BarHelper setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public BarHelper addHighlight(HighlightBuilder highlight) {
        highlights.add(highlight);
        return this;
    }

    public BarHelper setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Placed once the screen is laid out, so the highlighted views have their positions.
        decor.post(() -> place(decor));
    }

    public void place(ViewGroup decor) {
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(backgroundColor);
        for (HighlightBuilder highlight : highlights) {
            // Looked up in the activity; when the id is not found, the guide keeps zero margins
            // and sits at the top-left corner.
            View target = activity.findViewById(highlight.highlightViewId);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (target != null) {
                int[] loc = new int[2];
                // Window coordinates are used directly as margins inside the layer, which fills
                // the decor view.
                target.getLocationInWindow(loc);
                Margin m = highlight.margin == null ? new Margin(0, 0, 0, 0) : highlight.margin;
                lp.leftMargin = loc[0] + m.left;
                // Puts the guide under the target. For example, a target at x 40 and y 300 that is
                // 100 high, with margin top 10 and left 0, gives left 40 and top 410.
                lp.topMargin = loc[1] + target.getHeight() + m.top;
            }
            layer.addView(highlight.guideView, lp);
        }
        layer.setOnClickListener(v -> {
            decor.removeView(layer);
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        // Added last, so the layer is drawn over all of the activity's content and takes its
        // touches.
        decor.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
