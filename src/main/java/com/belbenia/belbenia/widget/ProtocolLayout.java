package com.belbenia.belbenia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.belbenia.belbenia.R;

/**
 * The agreement line of the login screens: a tick box and the text "I have read and agree".
 */
public class ProtocolLayout extends LinearLayout {
    public CheckBox checkBox;

    public ProtocolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_protocol, this);
        checkBox = findViewById(R.id.cb_protocol);
    }

    public boolean isRead() {
        return checkBox.isChecked();
    }

    public void setRead(boolean read) {
        checkBox.setChecked(read);
    }
}
