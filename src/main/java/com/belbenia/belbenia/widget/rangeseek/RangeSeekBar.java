/*
 * Draws a track with one or two round thumbs and maps between pixels and values through toX and
 * toValue, leaving half the view height as margin at each end. Values change by setValue, which
 * clamps them, or by dragging, which keeps left at or below right; both paths end in changed,
 * which redraws and reports to the listener.
 */
package com.belbenia.belbenia.widget.rangeseek;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belbenia.belbenia.R;

/**
 * Slider between rsb_min and rsb_max with one thumb (rsb_mode single) or two (range). Dragging
 * moves the nearer thumb; values are reported as floats, the right one equal to the left in single
 * mode.
 */
public class RangeSeekBar extends View {
    public static final int MODE_SINGLE = 1;

    public float min;
    public float max;
    public int mode;
    public float leftValue;
    public float rightValue;
    public boolean draggingLeft;
    public OnRangeChangedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        // Any mode other than MODE_SINGLE, including the default 2, gives two thumbs.
        mode = a.getInt(R.styleable.RangeSeekBar_rsb_mode, 2);
        a.recycle();
        leftValue = min;
        rightValue = mode == MODE_SINGLE ? min : max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float left, float right) {
        leftValue = Math.max(min, Math.min(left, max));
        // Clamping right against the new left keeps left ≤ right; with min 0 and max 100,
        // setValue(-5, 150) gives 0 and 100, and setValue(60, 40) gives 60 and 60.
        rightValue = Math.max(leftValue, Math.min(right, max));
        changed(false);
    }

    public void setProgress(float value) {
        setValue(value, mode == MODE_SINGLE ? value : rightValue);
    }

    public void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, mode == MODE_SINGLE ? leftValue : rightValue, fromUser);
        }
    }

    public float radius() {
        return getHeight() / 2f;
    }

    public float toX(float value) {
        // Thumb centres run from radius to width minus radius; with width 220, height 20, min 0
        // and max 100, value 25 lands at 10 + 200 × 0.25 = 60.
        return radius() + (getWidth() - 2 * radius()) * (value - min) / (max - min);
    }

    public float toValue(float x) {
        float fraction = (x - radius()) / (getWidth() - 2 * radius());
        // The fraction is clamped to 0..1, so a touch left of the track reads as min and one past
        // its end as max.
        return min + Math.max(0, Math.min(1, fraction)) * (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down event picks the thumb, the nearer one by value with ties going
                // left; it does not move the thumb.
                draggingLeft = mode == MODE_SINGLE || Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    // Min and max stop one thumb from passing the other; in single mode the left
                    // value follows the finger freely.
                    leftValue = mode == MODE_SINGLE ? value : Math.min(value, rightValue);
                } else {
                    rightValue = Math.max(value, leftValue);
                }
                changed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                break;
        }
        // Returning true for every event, down included, keeps the view receiving the move and up
        // events of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(cy / 3);
        canvas.drawLine(radius(), cy, getWidth() - radius(), cy, paint);
        paint.setColor(getResources().getColor(R.color.color_E9C482));
        // In single mode the coloured part runs from the track start to the one thumb; in range
        // mode it spans between the thumbs.
        float start = mode == MODE_SINGLE ? radius() : toX(leftValue);
        canvas.drawLine(start, cy, toX(mode == MODE_SINGLE ? leftValue : rightValue), cy, paint);
        canvas.drawCircle(toX(leftValue), cy, radius(), paint);
        if (mode != MODE_SINGLE) {
            canvas.drawCircle(toX(rightValue), cy, radius(), paint);
        }
    }
}
