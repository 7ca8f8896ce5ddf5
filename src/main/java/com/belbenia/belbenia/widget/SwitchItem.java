package com.belbenia.belbenia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A settings row: the filter row (SwitchItem1) with a dark label, its own listener form
 * (view id, new state) and isChecked; setChecked changes the state without telling the listener.
 */
public class SwitchItem extends SwitchItem1 {
    public interface OnCheckedChangeListener {
        void onCheckChanged(int id, boolean checked);
    }

    public SwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvLabel.setTextColor(0xFF333333);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener::onCheckChanged);
    }

    public boolean isChecked() {
        return swItem.isChecked();
    }
}
