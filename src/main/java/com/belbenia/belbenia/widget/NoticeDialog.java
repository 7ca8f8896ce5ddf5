package com.belbenia.belbenia.widget;

import android.app.Activity;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Notice that an application to see a profile was sent and waits for the other user.
 */
public class NoticeDialog extends BaseDialog {
    public NoticeDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notice;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
