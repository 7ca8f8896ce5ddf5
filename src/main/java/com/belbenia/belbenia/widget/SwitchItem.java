package com.belbenia.belbenia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: the label (android:text) and a switch. A tap on the row flips the switch and
 * tells the listener (view id, new state); setChecked changes the state without telling it.
 */
public class SwitchItem extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckChanged(int id, boolean checked);
    }

    public TextView tvLabel;
    public Switch swItem;
    public OnCheckedChangeListener listener;

    public SwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvLabel = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvLabel.setText(a.getText(0));
        a.recycle();
        tvLabel.setTextColor(0xFF333333);
        swItem = new Switch(context);
        swItem.setClickable(false);
        addView(tvLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(swItem, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            swItem.setChecked(!swItem.isChecked());
            if (listener != null) {
                listener.onCheckChanged(getId(), swItem.isChecked());
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        swItem.setChecked(checked);
    }

    public boolean isChecked() {
        return swItem.isChecked();
    }
}
