/*
 * Each button closes the dialog and then reports through the callback: the cancel button calls
 * cancel(), and confirm calls onConfirm(1).
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;
import app.dialog.ReminderDialogCallback;

/**
 * Confirms unbinding the withdraw account.
 */
public class UnbindPayWayDialog extends BaseDialog {
    public ReminderDialogCallback callback;

    public UnbindPayWayDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unbind_pay_way;
    }

    @Override
    public void initView() {
        // Neither handler checks for null, so setCallback must be called before either button can
        // be tapped. The dismiss comes first, so the dialog is already closed when the callback
        // runs.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            callback.cancel();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            callback.onConfirm(1);
        });
    }

    public void setCallback(ReminderDialogCallback callback) {
        this.callback = callback;
    }
}
