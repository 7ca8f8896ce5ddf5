/*
 * The row is built in code. The constructor reads the tag's android:text into a 15sp label that
 * takes the spare width, then adds a 13sp value text at the end. setLabel and setContent replace
 * either text later.
 */
package com.belbenia.belbenia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbenia.belbenia.R;

/**
 * A settings row: a label (android:text) on the left and a value on the right.
 */
public class UserCenterItem extends LinearLayout {
    public TextView mTvLabel;
    public TextView mTvContent;

    public UserCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // android:text is index 0 of the single-entry attribute array. The array is recycled only
        // after both views have been added.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTvLabel = new TextView(context);
        mTvLabel.setText(a.getText(0));
        mTvLabel.setTextColor(ContextCompat.getColor(context, R.color.black_222222));
        mTvLabel.setTextSize(15);
        // Width 0 with weight 1 stretches the label, which pushes the wrap-content value text to
        // the right edge.
        addView(mTvLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvContent = new TextView(context);
        mTvContent.setTextColor(ContextCompat.getColor(context, R.color.black_80222222));
        mTvContent.setTextSize(13);
        addView(mTvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        a.recycle();
    }

    public void setLabel(String label) {
        mTvLabel.setText(label);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }
}
