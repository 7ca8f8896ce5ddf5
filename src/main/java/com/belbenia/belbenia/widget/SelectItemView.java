/*
 * The constructor inflates the row layout into this view, finds the label and value texts, and
 * reads the tag's android:text once for the label. getText and setText work only on the value.
 */
package com.belbenia.belbenia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.belbenia.R;

/**
 * A labelled row showing the chosen value; the label is the android:text of the layout tag.
 */
public class SelectItemView extends LinearLayout {
    public TextView tvLabel;
    public TextView tvValue;

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_select_item, this, true);
        tvLabel = findViewById(R.id.tv_label);
        tvValue = findViewById(R.id.tv_value);
        // The single-entry attribute array puts android:text at index 0. recycle hands the
        // TypedArray back after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvLabel.setText(a.getText(0));
        a.recycle();
    }

    public String getText() {
        return tvValue.getText().toString();
    }

    public void setText(String text) {
        tvValue.setText(text);
    }
}
