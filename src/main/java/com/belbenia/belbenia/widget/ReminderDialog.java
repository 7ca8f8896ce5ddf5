/*
 * The four text views are bound in initView, and the setters write straight into them, so the
 * setters need that step to have run first. Button taps and the cancel path both report through
 * the optional callback, and each checks that one is set.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;
import app.dialog.ReminderDialogCallback;

/**
 * Two-button reminder. The cancel (left) button calls onConfirm(0), the confirm (right) button
 * onConfirm(1); closing it otherwise calls cancel().
 */
public class ReminderDialog extends BaseDialog {
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvCancel;
    public TextView tvConfirm;
    public ReminderDialogCallback callback;

    public ReminderDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reminder;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(v -> onButton(0));
        tvConfirm.setOnClickListener(v -> onButton(1));
        // Dialog.dismiss() does not fire the cancel listener, so a button tap never also reports
        // cancel(). Only a back press or an outside touch that cancels the dialog reaches this.
        setOnCancelListener(d -> {
            if (callback != null) callback.cancel();
        });
    }

    public void onButton(int which) {
        // The dialog is closed before the callback runs, so it is already gone when the callback
        // acts.
        dismiss();
        if (callback != null) callback.onConfirm(which);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // A null or empty title hides the title view instead of leaving a blank gap.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setCallback(ReminderDialogCallback callback) {
        this.callback = callback;
    }
}
