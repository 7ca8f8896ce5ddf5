/*
 * Two-button dialog for a permanently denied permission. Each button dismisses first and then
 * reports to an optional ReminderDialogCallback. The caller sets the text with setMessage or its
 * alias setContent, and the callback with setCallback. With no callback set, the buttons only
 * close the dialog.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;
import app.dialog.ReminderDialogCallback;

/**
 * Tells that a permission was denied for good and offers to open the app's settings: "去设置"
 * calls {@code onConfirm(0)}, "取消" calls {@code cancel()}.
 */
public class PermissionSettingDialog extends BaseDialog {
    public TextView tvContent;
    /**
     * May be null; each click checks it, so it only has to be set before the tap.
     */
    public ReminderDialogCallback callback;

    public PermissionSettingDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_setting;
    }

    @Override
    public void initView() {
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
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

    public void setMessage(String message) {
        tvContent.setText(message);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setCallback(ReminderDialogCallback callback) {
        this.callback = callback;
    }
}
