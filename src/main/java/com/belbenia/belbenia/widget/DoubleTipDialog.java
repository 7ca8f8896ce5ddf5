/*
 * A two-button tip whose result reaches one Callback. Confirm calls onConfirm. Every cancellation,
 * by the cancel button or otherwise, calls cancel through a single cancel listener.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Tip with a cancel and a confirm button. Both close it; closing it any other way counts as
 * cancel.
 */
public class DoubleTipDialog extends BaseDialog {

    public interface Callback {
        void onConfirm();

        void cancel();
    }

    public TextView mTvTitle;
    public TextView mTvConfirm;
    public Callback callback;

    public DoubleTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_double_tip;
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.tv_dialog_title);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(v -> {
            // dismiss() does not fire the cancel listener, so a confirm never also reports cancel.
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
        // cancel() rather than dismiss(), so this button goes through the same listener as the
        // back key.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        setOnCancelListener(d -> {
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    /**
     * Takes a String, so it is an overload beside Dialog's setTitle(CharSequence); it and
     * setConfirmText need initView to have run.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setConfirmText(String text) {
        mTvConfirm.setText(text);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
