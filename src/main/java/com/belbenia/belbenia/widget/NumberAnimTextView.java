/*
 * Text view that counts its text from one integer to another over one second with a ValueAnimator.
 * setNumberString parses both strings and starts the run, cancelling any run still going.
 */
package com.belbenia.belbenia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts a whole number up from one value to another in one second.
 */
public class NumberAnimTextView extends AppCompatTextView {
    public int from;
    public int to;
    public ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberString(String from, String to) {
        // Integer.parseInt throws NumberFormatException for text such as 1.5 or 12k, before any
        // animation starts.
        this.from = Integer.parseInt(from);
        this.to = Integer.parseInt(to);
        startNumberAnim();
    }

    public void startNumberAnim() {
        // Cancelling first keeps two animators from writing the text at once when new numbers
        // arrive mid-run.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> setText(String.valueOf(a.getAnimatedValue())));
        animator.start();
    }
}
