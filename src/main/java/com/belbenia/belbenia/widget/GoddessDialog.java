package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Goddess verification prompt: explains it (the text depends on the status) and submits the
 * application with the entered link.
 */
public class GoddessDialog extends BaseDialog {

    public interface OnCommitListener {
        void onCommit(String url);
    }

    public OnCommitListener listener;
    public TextView tvContent;
    public EditText etUrl;

    public GoddessDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_goddess;
    }

    @Override
    public void initView() {
        tvContent = findViewById(R.id.tv_content);
        etUrl = findViewById(R.id.et_url);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onCommit(etUrl.getText().toString().trim());
        });
    }

    /** status: the goddess state of AuthenticateInfo (2 = failed before, so this is a retry). */
    public void setStatus(int status, OnCommitListener listener) {
        this.listener = listener;
        tvContent.setText(status == 2 ? R.string.goddess_dialog_retry : R.string.goddess_dialog_content);
    }
}
