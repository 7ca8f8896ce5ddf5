package com.belbenia.belbenia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.belbenia.R;

/**
 * A labelled input row; the label is the android:text of the layout tag, the input's hint its
 * android:hint, and android:inputType applies to the input.
 */
public class EditItemView extends LinearLayout {
    public TextView tvLabel;
    public EditText etInput;

    public EditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_edit_item, this, true);
        tvLabel = findViewById(R.id.tv_label);
        etInput = findViewById(R.id.et_input);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.inputType});
        tvLabel.setText(a.getText(0));
        etInput.setHint(a.getText(1));
        etInput.setInputType(a.getInt(2, etInput.getInputType()));
        a.recycle();
    }

    public String getText() {
        return etInput.getText().toString();
    }
}
