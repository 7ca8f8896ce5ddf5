/*
 * Shows a one-message dialog whose confirm button hands off to a ReminderDialogCallback or, when
 * none is set, opens MemberCenterActivity; cancel only reports to the callback. The views are
 * looked up in initView, so content, confirm text and force mode must be set after it has run.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MemberCenterActivity;

import app.base.BaseDialog;
import app.dialog.ReminderDialogCallback;

/**
 * "Open VIP" tip: the message and a button that opens the member centre.
 */
public class VipTipDialog extends BaseDialog {
    public TextView tvContent;
    /** With a callback, confirm and cancel go to it instead (profile's look-count tip). */
    public ReminderDialogCallback callback;

    public VipTipDialog(Activity context) {
        super(context);
    }

    public VipTipDialog(Activity context, String content) {
        super(context);
        // tvContent is only assigned in initView, so this line needs initView to have run during
        // the base constructor.
        tvContent.setText(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_tip;
    }

    @Override
    public void initView() {
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Both buttons dismiss first, so the dialog is already closed whatever the callback
            // then does.
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                // The callback is always told 0 here; this dialog passes no other value.
                callback.onConfirm(0);
            } else {
                mContext.startActivity(new Intent(mContext, MemberCenterActivity.class));
            }
        });
    }

    public void setCallback(ReminderDialogCallback callback) {
        this.callback = callback;
    }

    public void setConfirmText(String text) {
        ((TextView) findViewById(R.id.tv_confirm)).setText(text);
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    /** Force mode: no cancel button, the user has to confirm. */
    public void setForceMode(boolean force) {
        findViewById(R.id.tv_cancel).setVisibility(force ? View.GONE : View.VISIBLE);
    }
}
