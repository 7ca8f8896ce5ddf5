package com.belbenia.belbenia.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.dialog.ReminderDialogCallback;

/**
 * Simple tip: one line of text and a confirm button. Confirm dismisses and calls
 * {@code onConfirm(0)} when a callback is set; cancelling calls {@code cancel()}.
 */
public class TipDialog extends Dialog {
    public TextView tvContent;
    public TextView tvConfirm;
    public ReminderDialogCallback callback;

    public TipDialog(Context context, String content) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_tip);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvContent.setText(content);
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm(0);
            }
        });
        setOnCancelListener(d -> {
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    public void setCallback(ReminderDialogCallback callback) {
        this.callback = callback;
    }
}
