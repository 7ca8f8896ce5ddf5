/*
 * Counts down on the view's own message queue. start() sets progress to max and posts step, which
 * lowers progress by one every timeMillis / max milliseconds until it reaches 0. Each change sets
 * the text and redraws a white ring whose sweep is the share of steps left; stop() removes the
 * pending step.
 */
package com.belbenia.belbenia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Countdown ring: start() counts progress down from max to 0 over timeMillis, one step at a time,
 * and shows the seconds left in the middle. The listener hears every step (0 is the end).
 */
public class CircleTextProgressbar extends AppCompatTextView {
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public long timeMillis = 2000;
    public int max = 20;
    public int progress;
    public boolean running;
    public int what;
    public OnCountdownProgressListener countdownListener;

    /**
     * The listener is told after running has been cleared, so a listener that sees 0 finds the
     * countdown already over.
     */
    public final Runnable step = new Runnable() {
        @Override
        public void run() {
            progress--;
            showProgress();
            if (progress > 0) {
                // With the defaults, 2000 / 20 gives one step every 100 ms. Integer division drops
                // the remainder, so 1000 ms over 3 steps runs in 333 ms steps.
                postDelayed(this, timeMillis / max);
            } else {
                running = false;
            }
            if (countdownListener != null) {
                countdownListener.onProgress(what, progress);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setMax(int max) {
        // Kept at 1 or more, since max is the divisor for the step delay, the text and the ring.
        this.max = Math.max(1, max);
    }

    public void setCountdownListener(int what, OnCountdownProgressListener listener) {
        this.what = what;
        countdownListener = listener;
    }

    public void start() {
        // Removes any step still posted, so a second start() restarts the countdown instead of
        // running two at once.
        stop();
        running = true;
        progress = max;
        showProgress();
        postDelayed(step, timeMillis / max);
    }

    /** Returns whether a countdown was running. */
    public boolean stop() {
        boolean wasRunning = running;
        running = false;
        removeCallbacks(step);
        return wasRunning;
    }

    public void showProgress() {
        // Rounds the time left up to whole seconds. With 2000 ms over 20 steps, progress 11 gives
        // (1100 + 999) / 1000 = 2, and progress 10 gives 1.
        setText(String.valueOf((progress * timeMillis / max + 999) / 1000));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at the top (-90 degrees) and sweeps clockwise by progress / max of a full turn,
        // so 10 of 20 draws a half ring; insetting by the stroke width keeps the ring inside the
        // view.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, paint);
    }
}
