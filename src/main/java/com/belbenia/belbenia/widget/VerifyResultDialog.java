package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Shows a verification result: a title and a hint; one button closes it.
 */
public class VerifyResultDialog extends BaseDialog {
    public TextView tvTitle;
    public TextView tvContent;

    public VerifyResultDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify_result;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    /** type is the result kind (0 = not passed). */
    public void showResult(int type, String title, String hint) {
        tvTitle.setText(title);
        tvContent.setText(hint);
        show();
    }
}
