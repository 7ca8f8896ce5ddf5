/*
 * Shows a fixed explanation from its layout; the confirm button only dismisses it.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Explains why registration is paid; one button closes it.
 */
public class WhyDialog extends BaseDialog {
    public WhyDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_why;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
