/*
 * A one-button dialog with an optional title and optional content line. initView wires the confirm
 * button and the cancel path to the callback, so the setters that touch the views work only after
 * initView. Several setters are aliases that forward to setTitle or setContent, so every caller
 * gets the same effect.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;
import app.dialog.ReminderDialogCallback;

/**
 * One-button dialog: a title, an optional content line and a confirm button. Confirm calls
 * {@code onConfirm(0)}; cancelling (back, outside) calls {@code cancel()}.
 */
public class MainDialog extends BaseDialog {
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvConfirm;
    public ReminderDialogCallback callback;

    public MainDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_main;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        // The dialog is dismissed before onConfirm(0), so a callback that opens another dialog
        // does not stack it on this one.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm(0);
            }
        });
        // Only a cancel, such as back or a tap outside when allowed, reaches cancel(). Confirm
        // uses dismiss, which does not fire this listener.
        setOnCancelListener(d -> {
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // The title view is made visible when text is set, so a dialog with no title set keeps
        // whatever visibility the layout gives it.
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleSize(float sp) {
        tvTitle.setTextSize(sp);
    }

    public TextView setContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        // The content view is returned so the caller can style it further, for example by making
        // it clickable or changing its gravity.
        return tvContent;
    }

    /**
     * setContentText, setMessage, setMessageText and setDetail all end in setContent. Only
     * setContentText passes the view back.
     */
    public TextView setContentText(String content) {
        return setContent(content);
    }

    public void setMessage(String content) {
        setContent(content);
    }

    public void setMessageText(String content) {
        setContent(content);
    }

    public void setDetail(String content) {
        setContent(content);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    /**
     * With cancelable false, back and outside taps never reach cancel(), so only confirm closes
     * the dialog.
     */
    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCallback(ReminderDialogCallback callback) {
        this.callback = callback;
    }

    public void setOnDialogListener(ReminderDialogCallback callback) {
        setCallback(callback);
    }
}
