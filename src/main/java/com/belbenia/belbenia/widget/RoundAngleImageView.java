/*
 * Each radius setter stores its value and invalidates the view. onDraw then rebuilds a
 * rounded-rectangle path from the current view size and the four radii, clips the canvas to it and
 * lets the image view draw inside. A radius of zero leaves that corner square.
 */
package com.belbenia.belbenia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with its own radius for each corner; each setter returns the view so that the
 * four can be chained.
 */
public class RoundAngleImageView extends AppCompatImageView {
    public float leftTopRadius;
    public float rightTopRadius;
    public float leftBottomRadius;
    public float rightBottomRadius;
    /**
     * Path and rect are reset and reused on each draw, so they are not allocated again every
     * frame.
     */
    public final Path path = new Path();
    public final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageView setLeftTopRadius(float radius) {
        leftTopRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setRightTopRadius(float radius) {
        rightTopRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setLeftBottomRadius(float radius) {
        leftBottomRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setRightBottomRadius(float radius) {
        rightBottomRadius = radius;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // addRoundRect takes x and y radius pairs clockwise from the top-left: top-left,
        // top-right, bottom-right, bottom-left. Passing the same value twice gives each corner a
        // circular arc.
        path.addRoundRect(rect, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
