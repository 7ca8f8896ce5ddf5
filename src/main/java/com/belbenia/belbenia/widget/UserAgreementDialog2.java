package com.belbenia.belbenia.widget;

import android.app.Dialog;
import android.content.Context;

import com.belbenia.belbenia.R;

import app.dialog.ReminderDialogCallback;

/**
 * Asks for agreement to the user agreement and privacy policy; "agree" calls onConfirm(0),
 * "cancel" calls cancel(). Both close the dialog.
 */
public class UserAgreementDialog2 extends Dialog {
    public ReminderDialogCallback callback;

    public UserAgreementDialog2(Context context) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_user_agreement2);
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm(0);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    public void setCallback(ReminderDialogCallback callback) {
        this.callback = callback;
    }
}
